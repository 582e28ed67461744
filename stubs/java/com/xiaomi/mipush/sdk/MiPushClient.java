// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): not served by Maven Central, and it needs Xiaomi's
// push service and cloud, which don't exist here.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    /** The service is unavailable here, so the app's PushMessageReceiver gets a failed register result. */
    static final long ERROR_SERVICE_UNAVAILABLE = 70000001L;

    public static void registerPush(Context context, String appID, String appKey) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_ERROR);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, COMMAND_REGISTER);
        intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, ERROR_SERVICE_UNAVAILABLE);
        intent.putExtra(PushMessageReceiver.EXTRA_REASON, "Xiaomi push service unavailable (app " + appID + ")");
        context.sendBroadcast(intent);
    }
}
