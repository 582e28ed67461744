/*
 * Shared Volley error handling. It dismisses the wait dialog, logs the error and posts an
 * OperaEvent on EventBus for either no network or a failed request, then calls the subclass hook.
 * An HTTP 401 in the network response also posts the token-invalid event. The hook runs before
 * that check, so subclasses see 401 errors too.
 */
package com.telvoza.app_manager.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.v2.WaitDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class CustomErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtils.e(volleyError);
        WaitDialog.dismiss();
        if (volleyError!=null) {
            // Connectivity is checked when the error arrives, and that decides which of the two
            // events is posted.
            if (!NetUtils.isNetworkConnected(App.getInstance().getApplicationContext())){
                EventBus.getDefault().post(new OperaEvent("无网络",""));
                LogUtils.e("没有网络连接，接口请求失败 "+volleyError.toString());
            }else {
                LogUtils.e("接口请求失败： "+volleyError.getMessage());
                EventBus.getDefault().post(new OperaEvent("requestFailed",volleyError.toString()));
            }

             onCustomErrorResponse(volleyError);


        }

        if (volleyError.networkResponse != null) {
            if (volleyError.networkResponse.statusCode == 401) {
                EventBus.getDefault().post(new OperaEvent("token失效",""));
                return;
            }
        }
    }
    public abstract void onCustomErrorResponse(VolleyError volleyError);
}
