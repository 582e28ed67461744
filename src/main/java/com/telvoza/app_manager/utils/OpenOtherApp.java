/*
 * Launches another installed app by package name. Nothing happens when the package has no launch
 * intent.
 */
package com.telvoza.app_manager.utils;

import android.app.Activity;
import android.content.Intent;

public class OpenOtherApp {

    /** Starts the launcher activity of an installed package. */
    public static void openPackage(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK opens the other app in its own task instead of on this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
