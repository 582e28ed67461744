/*
 * Exposes native Android functions to page scripts through a dsbridge JavaScript interface held by
 * a LeaderStatisticsFragment, where each annotated method gets a raw argument from the page and
 * usually answers through a CompletionHandler. Most replies are hand-built JSON strings with
 * result, message and data fields, and they report failure with result set to failed. State is
 * shared through SharedPreferences: the login user id and token in user_manager, the container URL
 * in app_configuration, and per-app stores named by the caller. Other effects go through sticky
 * EventBus events, the server base from App.getIP(), and the current top Activity taken from
 * AppManager at call time.
 */
package com.telvoza.app_manager.api.jsapi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.ApiEvent;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.leader.LeaderStatisticsFragment;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.SelectDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsApiCopy {
    /**
     * Fragment whose hideTaboor method is toggled by fullScreenLandscape and backToList; the
     * constructor sets it and nothing else changes it.
     */
    LeaderStatisticsFragment activity;
   public JsApiCopy(LeaderStatisticsFragment activity){
        this.activity = activity;
    }
    @JavascriptInterface
    public String noticeTokenExpires(Object  msg){
        EventBus.getDefault().postSticky(new OperaEvent("token失效",""));
        Log.e("jsp====",""+msg);
        return msg + "［syn call］";
    }

    @JavascriptInterface
    public void getAccessToken(Object  msg, CompletionHandler<String> handler){
        SharedPreferences setting = AppManager.getInstance().getTopActivity().getSharedPreferences("user_manager",Context.MODE_PRIVATE);
        String userId = setting.getString("login_user_id","");
        String token = setting.getString("token","");
        if(TextUtils.isEmpty(userId)){
            // When no user is logged in, a toast is shown and the login screen is opened before a
            // failed reply is sent, so the page gets an answer either way.
            Activity activity = AppManager.getInstance().getTopActivity();
            Toast.makeText(activity, "获取用户信息失败：用户未登录,请先登录", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, UserManagerActivity.class);
            activity.startActivity(intent);
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        }
        else {
            JSONObject rsp = new JSONObject();
            try {
                rsp.put("result","success");
                rsp.put("message","");
                JSONObject data = new JSONObject();
                data.put("token",token);
                data.put("userId",userId);
                rsp.put("data",data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the try block, so even if a put throws, the page still receives a reply
            // with whatever fields were set before the exception.
            handler.complete(rsp.toString());
            return ;
        }

    }
    @JavascriptInterface
    public String setNaviBarTitle(Object title)
    {
        // Calls toString on title directly, so a null title throws instead of posting; the sticky
        // ApiEvent carries the text to whichever subscriber sets the bar title.
        ApiEvent setTitle = new ApiEvent("setNaviBarTitle",title.toString());
        EventBus.getDefault().postSticky(setTitle);
        return "";
    }

    @JavascriptInterface
    public void testNoArgAsyn(Object msg, CompletionHandler<String> handler) {
        handler.complete("testNoArgAsyn   called [ asyn call]");
    }

    @JavascriptInterface
    //修改网址
    public void initUrl(Object msg, CompletionHandler<String> handler) {
        String appName = JsonParseUtil.getString(msg.toString(), "appName");
        String arg = JsonParseUtil.getString(msg.toString(), "arg");
        String url = JsonParseUtil.getString(arg,"url");
        // Rejects the call when any of the three values is empty or when JsApi.isOwnServer refuses
        // the url, so nothing is written to preferences in those cases.
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(arg)||TextUtils.isEmpty(url) || !JsApi.isOwnServer(url)) {
            handler.complete("{\"result\":\"failed\",\"message\":\"修改网址失败\",\"data\":\"\"}");
            return ;
        }
        SharedPreferences notifyData = App.getInstance().getSharedPreferences("app_configuration", Context.MODE_PRIVATE);
        SharedPreferences.Editor editData = notifyData.edit();
        editData.putString("app_container_url",url);
        // commit writes to storage before it returns and reports success as a boolean, so the
        // reply reflects whether app_container_url was actually stored.
        if (editData.commit()) {
            handler.complete("{\"result\":\"success\",\"message\":\"\"," +
                    "\"data\":\"修改网址为：" +url+ "请重启应用生效\"}");
        }
        else {
            handler.complete("{\"result\":\"failed\",\"message\":\"修改网址失败\",\"data\":\"\"}");
        }
    }

    /**
     * Has no JavascriptInterface annotation, so the WebView bridge does not offer it to page
     * scripts; a msg that is not a JSONObject would throw ClassCastException.
     */
    public String testNever(Object msg) throws JSONException {
        return ((JSONObject) msg).getString("msg") + "[ never call]";
    }

    @JavascriptInterface
    public void callProgress(Object msg, final CompletionHandler<Integer> handler) {
        // Counts down over 11 seconds with a 1 second interval, sending progress 10, then 9 and so
        // on, one value per tick, and completes with 0 when the timer finishes.
        CountDownTimer mCountDownTimer = new CountDownTimer(11000, 1000) {
            int i=10;
            @Override
            public void onTick(long millisUntilFinished) {
                handler.setProgressData(i--);
            }

            @Override
            public void onFinish() {
                handler.complete(0);
            }
        }.start();
    }

    @JavascriptInterface
    public void getCode(Object msg , final CompletionHandler<String> handler)
    {
         // The whole message is treated as a URL whose query part becomes the app key once the
         // user confirms the dialog.
         final String url = msg.toString();
        SelectDialog.show(AppManager.getInstance().getTopActivity(), "是否授权登录？", "", "授权",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //调用当然用户获取权限code
                        int index = url.lastIndexOf("?");
                        String appKey = url.substring(index + 1, url.length());
                        LogUtils.i("appkey：" + appKey);
                        RequestQueue mQueue = App.getInstance().getRequestQueue();

                        // The authorize request is sent to the same server base that getHost
                        // reports, with the key appended unencoded as the appKey query parameter.
                        String request_url = App.getInstance().getIP() + "/userManager/oauth/authorizeCode?appKey=" + appKey;
                        mQueue.add(new HeaderStringRequest(Request.Method.GET, request_url, new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String response) {
                                ResponseBean responseBean = JsonParseUtil.parseBean( response , ResponseBean.class);
                                // Inserts the parsed data value verbatim between quotes, so the
                                // page receives it as a JSON string without any escaping.
                                handler.complete("{\"result\":\"success\",\"message\":\"\"," +
                                        "\"data\":\"" +
                                        responseBean.getData() +
                                        "\"}");
                                LogUtils.wtf(responseBean.getData());
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On any Volley error the user sees a toast and the page receives
                                // a failed reply.
                                Toast.makeText(AppManager.getInstance().getTopActivity(), "获取登录用户信息失败", Toast.LENGTH_LONG).show();
                                handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
                            }


                        }));


                    }

                },
                "取消",
                new DialogInterface.OnClickListener() {
                    // Declining the dialog finishes the top Activity and sends no reply to the
                    // handler.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       //关闭当前Activity
                        AppManager.getInstance().getTopActivity().finish();
                        return;
                    }
                });
    }

    //返回服务器地址
    @JavascriptInterface
    public void getHost(Object msg , CompletionHandler< String> handler)
    {
        String IP = App.getInstance().getIP();
        IP = IP.substring("https://".length());
        String str = "{\"result\":\"success\",\"message\":\"" + "\"," + "\"data\":\""
                + IP + "\"}";
        LogUtils.e(str);
        handler.complete( str);
    }

    /**
     * 关闭当前页面
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void closeCurPage(Object msg , CompletionHandler< String> handler)
    {
        // Finishes whatever Activity AppManager reports as the top one, which may not be the one
        // hosting this WebView.
        AppManager.getInstance().finishTopActivity();
    }

    @JavascriptInterface
    public void getInfoToken(Object msg, CompletionHandler<String> handler) {
        // Behaves like getAccessToken but puts userId before token and calls complete inside the
        // try block.
        SharedPreferences setting = AppManager.getInstance().getTopActivity().getSharedPreferences("user_manager",Context.MODE_PRIVATE);
        String userId = setting.getString("login_user_id","");
        String token = setting.getString("token","");
        if(TextUtils.isEmpty(userId)){
            Activity activity = AppManager.getInstance().getTopActivity();
            Toast.makeText(activity, "获取用户信息失败：用户未登录,请先登录", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, UserManagerActivity.class);
            activity.startActivity(intent);
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        }
        else {
            try {
                JSONObject rsp = new JSONObject();
                rsp.put("result","success");
                rsp.put("message","");
                JSONObject data = new JSONObject();
                data.put("userId",userId);
                data.put("token",token);
                rsp.put("data",data);
                handler.complete(rsp.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 获取外部存储状态
     * @param arg
     * @param handler
     */
    @JavascriptInterface
    public void getExternalStorageState(Object arg, CompletionHandler<String> handler) {
        boolean externalStorageAvailable, externalStorageWriteable;

        // Maps the platform storage state to two flags: mounted means readable and writable,
        // read-only mounted means readable only, and any other state means neither.
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            externalStorageAvailable = externalStorageWriteable = true;
        }
        else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            externalStorageAvailable = true;
            externalStorageWriteable = false;
        }
        else {
            // Something else is wrong. It may be one of many other states, but all we need
            // to know is we can neither read nor write
            externalStorageAvailable = externalStorageWriteable = false;
        }
        // Unlike the other replies, the two flags are placed inside the message object, while data
        // stays an empty string.
        handler.complete("{\"result\":\"success\",\"message\":{\"externalStorageAvailable\":"+externalStorageAvailable+
                ",\"externalStorageWriteable\":"+externalStorageWriteable+"},\"data\":\"\"}");

    }

    @JavascriptInterface
    public File writePublicStorage(Object arg, CompletionHandler<String> handler) {
        LogUtils.wtf(arg);
        // Both storage methods use the fixed name fileName and call mkdirs on it, so the result is
        // a directory rather than a file; mkdirs also returns false when that directory already
        // exists.
        String fileName = "fileName";
        // Targets the shared public Documents folder, which is outside the app's own storage area.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS), fileName);
        LogUtils.wtf(file.getAbsolutePath());
        if (!file.mkdirs()) {
            LogUtils.wtf("Directory not created");
        }
        return file;
    }

    @JavascriptInterface
    public File writePrivateStorage(Object arg, CompletionHandler<String> handler) {

        String fileName = "fileName";
        // Targets the app-specific Documents folder on external storage, which is cleared when the
        // app is uninstalled.
        File file = new File(App.getInstance().getExternalFilesDir(
                Environment.DIRECTORY_DOCUMENTS), fileName);
        LogUtils.wtf(file.getAbsolutePath());
        if (!file.mkdirs()) {
            LogUtils.wtf("Directory not created");
        }

        return file;
    }

    /**
     * 保存数据
     * @param arg
     * @param handler
     */
    @JavascriptInterface
    public void save(Object arg , CompletionHandler<String> handler) {
        // Uses the same nested format as initUrl: appName names the preferences store, and arg is
        // a JSON string carrying key and value.
        String appName = JsonParseUtil.getString(arg.toString(), "appName");
        String invokeName = JsonParseUtil.getString(arg.toString(), "arg");
        String key = JsonParseUtil.getString(invokeName, "key");
        String value = JsonParseUtil.getString(invokeName,"value");

        // An empty value is refused, so a key can't be cleared through this call; names that
        // JsApi.isReservedPrefs flags are refused as well.
        if (TextUtils.isEmpty(appName) || JsApi.isReservedPrefs(appName) || TextUtils.isEmpty(invokeName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            handler.complete("{\"result\":\"failed\",\"message\":\"\"," +
                    "\"data\":\"\"}");
            return;
        }
            // Every distinct appName opens or creates its own private preferences file, so values
            // written by one name cannot be read under another.
            SharedPreferences notifyData = App.getInstance().getSharedPreferences(appName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editData = notifyData.edit();
            editData.putString(key, value);
            if (editData.commit()) {
                handler.complete("{\"result\":\"success\",\"message\":\"" + "\"," +
                        "\"data\":\"" +
                        "" +
                        "\"}");
                return;
            }
            handler.complete("{\"result\":\"failed\",\"message\":\"" + "\"," +
                    "\"data\":\"" +
                    "" +
                    "\"}");
    }


    /**
     * 读取数据
     * @param arg
     * @param handler
     */
    @JavascriptInterface
    public void read(Object arg , CompletionHandler<String> handler) {
        // Reads with the same store and key rules as save, so a pair written by save for a given
        // appName and key can be read back here.
        String appName = JsonParseUtil.getString(arg.toString(), "appName");
        String invokeName = JsonParseUtil.getString(arg.toString(), "arg");
        String key = JsonParseUtil.getString(invokeName, "key");

        if (TextUtils.isEmpty(appName) || JsApi.isReservedPrefs(appName) || TextUtils.isEmpty(invokeName) || TextUtils.isEmpty(key) ) {
            handler.complete("{\"result\":\"failed\",\"message\":\"\"," +
                    "\"data\":\"\"}");
        } else {
            SharedPreferences notifyData = App.getInstance().getSharedPreferences(appName, Context.MODE_PRIVATE);
            // The default is an empty string, so a missing key and a stored empty value both give
            // a failed reply.
            String value = notifyData.getString(key,"");
            if (TextUtils.isEmpty(value)) {
                handler.complete("{\"result\":\"failed\",\"message\":\"" + "\"," +
                        "\"data\":\"" +
                        "" +
                        "\"}");
            } else {
                // JSONObject.quote escapes quotes and control characters, so the key and value are
                // embedded safely as a one-entry object in message.
                handler.complete("{\"result\":\"success\",\"message\":{" + JSONObject.quote(key)+":"+JSONObject.quote(value) + "},"+"\"data\":\"" + "" + "\"}");
            }
            return;
        }

    }



    @JavascriptInterface
    public void fullScreenLandscape(Object msg , CompletionHandler<String> handler)
    {
        // Passes true to the host fragment's hideTaboor; backToList below passes false, and both
        // send no reply.
        activity.hideTaboor(true);
    }

    @JavascriptInterface
    public void backToList(Object msg, CompletionHandler<String> handler)
    {
        activity.hideTaboor(false);
    }

}
