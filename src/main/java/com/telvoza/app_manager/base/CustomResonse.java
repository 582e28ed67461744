/*
 * Volley success listener that parses every response into ResponseBean. It hands the raw text to
 * onCustomResponse only when the code is 200. Code 401 posts the token-invalid event, any other
 * code posts errorCode with the bean's message, and an unparseable response calls nothing. The
 * wait dialog is dismissed first in every case.
 */
package com.telvoza.app_manager.base;

import com.android.volley.Response;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.WaitDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class CustomResonse<String> implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        WaitDialog.dismiss();
        ResponseBean bean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
        if (bean!=null) {
            try {

                if (bean.getCode() == 401) {
                    EventBus.getDefault().post(new OperaEvent("token失效", ""));
                    return;
                }else if (bean.getCode()==200){
                    onCustomResponse(response.toString());
                } else {
                    EventBus.getDefault().post(new OperaEvent("errorCode",bean.getMsg()));
                    return;
                }


            } catch (Exception e) {
                LogUtils.e(e);
                return;
            }
        }
    }


    /**
     * The parameter is fully qualified because the class's type parameter is named String and
     * hides java.lang.String here.
     */
    public abstract void onCustomResponse(java.lang.String response);
}
