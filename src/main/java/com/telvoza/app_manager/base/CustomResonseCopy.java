/*
 * Success listener that skips the code check. Any response that parses as ResponseBean, whatever
 * its code, goes to onCustomResponse as text. Null or unparseable responses are dropped after the
 * wait dialog closes.
 */
package com.telvoza.app_manager.base;

import com.android.volley.Response;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.WaitDialog;

public abstract class CustomResonseCopy<String> implements Response.Listener {

    @Override
    public void onResponse(Object response) {
        WaitDialog.dismiss();


        ResponseBean bean =
                response!=null?
                        JsonParseUtil.getBean(response.toString(), ResponseBean.class):null;
        if (bean!=null) {
            try {

                onCustomResponse(response.toString());
            } catch (Exception e) {
                LogUtils.e(e);
                return;
            }
        }
    }


    public abstract void onCustomResponse(java.lang.String response);
}
