/*
 * Holds the vendor push token in one eagerly created instance and passes it to the IM SDK.
 * setThirdPushToken must run before setPushTokenToTIM, since the upload reads the stored field.
 */
package com.telvoza.app_manager.feature.im.service;

import com.apkfuns.logutils.LogUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;

/** Keeps the vendor push token and hands it to IM. */
public class ThirdPushTokenMgr {

    /**
     * Given together with the token to TIMOfflinePushToken as its business id.
     */
    private static final long BUSS_ID = 5682L;
    private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();

    /**
     * Null until setThirdPushToken is called.
     */
    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return INSTANCE;
    }

    public String getThirdPushToken() {
        return thirdPushToken;
    }

    public void setThirdPushToken(String token) {
        this.thirdPushToken = token;
    }

    /**
     * Uploads whatever token is stored at the time of the call, even null; the result is only
     * logged and never retried.
     */
    public void setPushTokenToTIM() {
        TIMManager.getInstance().setOfflinePushToken(new TIMOfflinePushToken(BUSS_ID, thirdPushToken), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e("setOfflinePushToken failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtils.i("setOfflinePushToken success");
            }
        });
    }
}
