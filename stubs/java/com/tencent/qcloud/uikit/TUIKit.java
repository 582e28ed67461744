// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

/** Entry of the kit: keeps the app context and configs, logs in through TIMManager. */
public class TUIKit {

    private static Context appContext;
    private static BaseUIKitConfigs baseConfigs;

    public static void init(Context context, int sdkAppID, BaseUIKitConfigs configs) {
        appContext = context.getApplicationContext();
        baseConfigs = configs;
        TIMManager.getInstance().init(appContext);
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                if (baseConfigs.getIMEventListener() != null) {
                    baseConfigs.getIMEventListener().onForceOffline();
                }
            }
        });
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static BaseUIKitConfigs getBaseConfigs() {
        return baseConfigs;
    }
}
