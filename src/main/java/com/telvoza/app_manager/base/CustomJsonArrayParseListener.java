/*
 * Volley error listener that recovers a server reply from an error whose message contains the text
 * after org.json.JSONException: Value. The object between the first '{' and the last '}' is parsed
 * into ResponseBean. Code 200 passes its data to onJsonArrayParse, 401 posts the token-invalid
 * event, and any other code posts errorCode with the bean's message. With no network only the
 * no-network event is posted and neither hook runs.
 */
package com.telvoza.app_manager.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.v2.WaitDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class CustomJsonArrayParseListener  implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        WaitDialog.dismiss();
        if (volleyError!=null) {
            if (!NetUtils.isNetworkConnected(App.getInstance().getApplicationContext())){
                EventBus.getDefault().post(new OperaEvent("无网络",""));
                LogUtils.e("没有网络连接，接口请求失败 "+volleyError.getMessage());
            }else if (volleyError.getMessage() != null)  {

                // Only this message shape is parsed. onCustomErrorResponse runs when the
                // error has no message or its message cannot be parsed.
                if (volleyError.getMessage().contains("org.json.JSONException: Value")){


                    String ss = volleyError.getMessage();
                    // Example: for "x Value {"code":200} y", start is the index of '{' and end is
                    // the index of '}', so substring(start, end + 1) yields {"code":200}. A
                    // missing or misordered brace leaves bean null.
                    int start = ss.indexOf("{");
                    int end = ss.lastIndexOf("}");
                    ResponseBean bean = (start >= 0 && end > start)
                            ? JsonParseUtil.getBean(ss.substring(start, end + 1), ResponseBean.class) : null;
                    LogUtils.i(volleyError.getMessage());
                    if (bean!=null) {
                        try {

                            if (bean.getCode() == 401) {
                                EventBus.getDefault().post(new OperaEvent("token失效", ""));
                                return;
                            }else if (bean.getCode()==200) {

                                 // The data is passed as a string, and the subclass parses it as
                                 // the array.
                                 onJsonArrayParse(bean.getData());

                            } else {
                                EventBus.getDefault().post(new OperaEvent("errorCode",bean.getMsg()));
                            }


                        } catch (Exception e) {
                            // Exceptions from the bean accessors or the subclass callback are
                            // logged and not rethrown.
                            LogUtils.e(e);
                        }
                    } else {
                        onCustomErrorResponse(volleyError);
                    }

                } else {
                    onCustomErrorResponse(volleyError);
                }

            }else {

                LogUtils.e("接口请求失败： "+volleyError.getMessage());
                onCustomErrorResponse(volleyError);
            }


        }

        // Applies apart from the branches above: an HTTP 401 status also posts the token-invalid
        // event.
        if (volleyError.networkResponse != null) {
            if (volleyError.networkResponse.statusCode == 401) {
                EventBus.getDefault().post(new OperaEvent("token失效",""));
                return;
            }
        }
    }
    public abstract void onJsonArrayParse(String jsonArray);
    public abstract void onCustomErrorResponse(VolleyError volleyError);
}
