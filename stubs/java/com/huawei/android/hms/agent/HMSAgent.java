// Stand-in for Huawei's HMS Agent (com.huawei.android.hms.agent): not served by Maven Central, and it binds to
// the HMS Core service of a Huawei device, which doesn't exist here. Connect and getToken report that
// failure on the main thread.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    /** Result code when no HMS Core service can be bound. */
    private static final int NO_HMS_SERVICE = -1005;
    private static final int NOT_INITED = -1000;

    private static Application application;

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        final int rst = application == null ? NOT_INITED : NO_HMS_SERVICE;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(rst);
            }
        });
    }

    public static final class Push {

        public static void getToken(final GetTokenHandler handler) {
            final int rst = application == null ? NOT_INITED : NO_HMS_SERVICE;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(rst);
                }
            });
        }
    }
}
