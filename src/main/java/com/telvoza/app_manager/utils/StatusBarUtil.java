/*
 * Styles an activity's status bar. setTranslucentStatus only sets the translucent window flag.
 * setImmersiveStatusBar, on Lollipop and later, swaps that flag for a transparent bar drawn by the
 * window and lays the content beneath it, then sets the icon shade through LightStatusBarUtils.
 */
package com.telvoza.app_manager.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Lays the content under a transparent status bar; dark chooses dark icons. */
    public static void setImmersiveStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect while FLAG_TRANSLUCENT_STATUS is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // This call replaces all visibility flags. LightStatusBarUtils runs afterwards and ORs
            // its light-icon flag onto these, so reversing the order would wipe that flag.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // This call runs on every version, but LightStatusBarUtils only changes anything on
        // Android M and later.
        LightStatusBarUtils.setLightStatusBar(activity, dark);
    }
}
