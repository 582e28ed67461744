/*
 * Exposes native Android operations to a web page through the dsbridge JavaScript bridge. Each
 * @JavascriptInterface method takes the page's argument and either returns a value at once or
 * answers later through a CompletionHandler. Most replies are JSON text shaped as result, message
 * and data, with result set to success or failed. Login state is read from the user_manager
 * preferences file and the container address is kept in app_configuration. Page key/value pairs go
 * to preferences files named by the caller, and isReservedPrefs keeps save and read out of those
 * two files. Token expiry and title changes are posted as sticky EventBus events for other
 * components.
 */
package com.telvoza.app_manager.api.jsapi;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;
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
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.SelectDialog;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * dsbridge
 * 前端使用dsbridge向客户端发出请求
 * 客户端返回信息给前端使用CompletionHandler<T>回调
 */

public class JsApi {
    /**
     * Host activity that owns the date and time dialogs and the contact picker; the other methods
     * look up the current top activity through AppManager instead.
     */
    AppContainerActivity activity;

    public JsApi(AppContainerActivity appContainerActivity) {
        activity = appContainerActivity;
    }

    /**
     * Completes at once with a fixed string, so the page can check that asynchronous calls reach
     * the native side.
     */
    @JavascriptInterface
    public void testNoArgAsyn(Object msg, CompletionHandler<String> handler) {
        handler.complete("testNoArgAsyn   called [ asyn call]");
    }

    public String testNever(Object msg) throws JSONException {
        return ((JSONObject) msg).getString("msg") + "[ never call]";
    }

    @JavascriptInterface
    public void callProgress(Object arg, final CompletionHandler<Integer> handler) {
        // Runs for 11 s with a tick every second; each tick sends the current value and then
        // lowers it, so the page sees 10, 9, 8 and so on, and onFinish closes the call with 0.
        new CountDownTimer(11000, 1000) {
            int progress = 10;

            public void onTick(long millisUntilFinished) {
                handler.setProgressData(progress--);
            }

            public void onFinish() {
                handler.complete(0);
            }
        }.start();
    }

    @JavascriptInterface
    public void getCode(final Object arg, final CompletionHandler<String> handler) {

        // The argument is read as a URL whose query part carries the app key.
        final String url = arg.toString();
        Activity topActivity = AppManager.getInstance().getTopActivity();
        // Only the confirm listener contacts the server and completes the handler; the cancel
        // listener finishes the top activity instead of answering the page.
        SelectDialog.show(topActivity, "是否授权登录？", "", "授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int i = url.lastIndexOf("?");
                String appKey = url.substring(i + 1, url.length());
                LogUtils.i("appkey：" + appKey);
                RequestQueue requestQueue = App.getInstance().getRequestQueue();
                String s = App.getInstance().getIP() + "/userManager/oauth/authorizeCode?appKey=" + appKey;
                HeaderStringRequest headerStringRequest = new HeaderStringRequest(Request.Method.GET, s, new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        // The reply is parsed into ResponseBean and its data field is placed in
                        // the data member of the success envelope.
                        ResponseBean responseBean = JsonParseUtil.parseBean(response, ResponseBean.class);
                        handler.complete("{\"result\":\"success\",\"message\":\"\",\"data\":\"" + responseBean.getData() + "\"}");
                        LogUtils.wtf(responseBean.getData());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any Volley error the user sees a toast and the page still gets the
                        // failed envelope, so the JS call settles either way.
                        Toast.makeText(AppManager.getInstance().getTopActivity(), "获取登录用户信息失败", Toast.LENGTH_LONG).show();
                        handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");

                    }
                });
                requestQueue.add(headerStringRequest);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppManager.getInstance().getTopActivity().finish();


            }
        });

    }

    @JavascriptInterface
    public void getHost(Object arg, CompletionHandler<String> handler) {
        String ip = App.getInstance().getIP();
        String result = "{\"result\":\"success\",\"message\":\"\",\"data\":\"" + ip.substring(ip.indexOf("//") + 2) + "\"}";
        LogUtils.e(result);
        handler.complete(result);
    }

    /**
     * 关闭当前页面
     *
     * @param arg
     * @param handler
     */
    @JavascriptInterface
    public void closeCurPage(Object arg, CompletionHandler<String> handler) {
        // Finishes the topmost activity tracked by AppManager; the handler is not completed.
        AppManager.getInstance().finishTopActivity();
    }

    /**
     * 获取登录用户id
     *
     * @param arg
     * @param handler
     */
    @JavascriptInterface
    public void getAccessToken(Object arg, CompletionHandler<String> handler) {
        // Login state is read from the user_manager file, where an empty login_user_id means
        // nobody is signed in.
        Activity topActivity = AppManager.getInstance().getTopActivity();
        SharedPreferences userManagerSharedPreferences = topActivity.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        String userId = userManagerSharedPreferences.getString("login_user_id", "");
        String token = userManagerSharedPreferences.getString("token", "");
        // When not signed in, the user is sent to UserManagerActivity and the page receives the
        // failed envelope in the same call.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(topActivity, "获取用户信息失败：用户未登录,请先登录", Toast.LENGTH_LONG).show();
            topActivity.startActivity(new Intent(topActivity, UserManagerActivity.class));
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        } else {
            // On success data is a nested object holding token and userId, not a string.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", "success");
                jsonObject.put("message", "");
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("token", token);
                jsonObject1.put("userId", userId);
                jsonObject.put("data", jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the try, so the page gets a reply even if building the object threw.
            handler.complete(jsonObject.toString());
        }
    }


    /**
     * Gives the same reply as getAccessToken, with userId placed before token in the data object.
     */
    @JavascriptInterface
    public void getInfoToken(Object arg, CompletionHandler<String> handler) {
        Activity topActivity = AppManager.getInstance().getTopActivity();
        SharedPreferences userManagerSharedPreferences = topActivity.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        String userId = userManagerSharedPreferences.getString("login_user_id", "");
        String token = userManagerSharedPreferences.getString("token", "");
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(topActivity, "获取用户信息失败：用户未登录,请先登录", Toast.LENGTH_LONG).show();
            topActivity.startActivity(new Intent(topActivity, UserManagerActivity.class));
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("result", "success");
                jsonObject.put("message", "");
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("userId", userId);
                jsonObject1.put("token", token);
                jsonObject.put("data", jsonObject1);
                // Here the reply is sent inside the try, only once the object is complete.
                handler.complete(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void getExternalStorageState(Object arg, CompletionHandler<String> handler) {
        boolean externalStorageAvailable;
        boolean externalStorageWriteable;
        String state = Environment.getExternalStorageState();

        // MEDIA_MOUNTED means readable and writable, MEDIA_MOUNTED_READ_ONLY readable only, and
        // any other state neither.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalStorageAvailable = externalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalStorageAvailable = true;
            externalStorageWriteable = false;
        } else {
            externalStorageAvailable = externalStorageWriteable = false;
        }
        // The two flags go into message as JSON booleans while data stays empty, e.g. a read-only
        // volume gives {"externalStorageAvailable":true,"externalStorageWriteable":false}.
        String result = "{\"result\":\"success\",\"message\":{\"externalStorageAvailable\":" + externalStorageAvailable + ",\"externalStorageWriteable\":" + externalStorageWriteable + "},\"data\":\"\"}";
        handler.complete(result);
    }

    @JavascriptInterface
    public File writePublicStorage(Object arg, CompletionHandler<String> handler) {
        LogUtils.wtf(arg);
        // Builds a directory named fileName under the shared Documents folder and returns the File
        // itself rather than completing the handler.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "fileName");
        LogUtils.wtf(file.getAbsolutePath());
        // mkdirs returns false both when the directory already exists and when creation fails;
        // either case is only logged.
        if (!file.mkdirs()) {
            LogUtils.wtf("Directory not created");
        }
        return file;
    }

    @JavascriptInterface
    public File writePrivateStorage(Object arg, CompletionHandler<String> handler) {
        // Same steps as writePublicStorage, but under the app-specific external Documents
        // directory of the application context.
        File file = new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "fileName");
        LogUtils.wtf(file.getAbsolutePath());
        if (!file.mkdirs()) {
            LogUtils.wtf("Directory not created");
        }
        return file;
    }

    @JavascriptInterface
    public void save(Object arg, CompletionHandler<String> handler) {
        // The argument is JSON text with appName and a nested arg, which is parsed again for key
        // and value; e.g. appName demo, key k and value v store k=v in the private preferences
        // file demo.
        String appName = JsonParseUtil.getString(arg.toString(), "appName");
        String arg1 = JsonParseUtil.getString(arg.toString(), "arg");
        String key = JsonParseUtil.getString(arg1, "key");
        String value = JsonParseUtil.getString(arg1, "value");
        // Empty fields and the reserved file names are refused, so a page cannot overwrite the
        // stored login data or container address.
        if (TextUtils.isEmpty(appName) || isReservedPrefs(appName) || TextUtils.isEmpty(arg1) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        } else {
            SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(appName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit writes synchronously and returns whether the write reached storage, which
            // picks the success or failed envelope.
            boolean commit = editor.commit();
            if (commit) {
                handler.complete("{\"result\":\"success\",\"message\":\"\",\"data\":\"\"}");
            } else {
                handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
            }
        }

    }

    @JavascriptInterface
    public void read(Object arg, CompletionHandler<String> handler) {
        String appName = JsonParseUtil.getString(arg.toString(), "appName");
        String arg1 = JsonParseUtil.getString(arg.toString(), "arg");
        String key = JsonParseUtil.getString(arg1, "key");
        // Same checks as save apart from value, so a page cannot read the stored token from
        // user_manager.
        if (TextUtils.isEmpty(appName) || isReservedPrefs(appName) || TextUtils.isEmpty(arg1) || TextUtils.isEmpty(key)) {
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        } else {
            SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(appName, Context.MODE_PRIVATE);
            // A missing key and a stored empty string both read as empty and produce the failed
            // envelope.
            String value = sharedPreferences.getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                // JSONObject.quote escapes both strings, e.g. key k with value v gives message
                // {"k":"v"}.
                handler.complete("{\"result\":\"success\",\"message\":{" + JSONObject.quote(key) + ":" + JSONObject.quote(value) + "},\"data\":\"\"}");
            } else {
                handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
            }
        }

    }

    @JavascriptInterface
    public void initUrl(Object arg, CompletionHandler<String> handler) {

        String appName = JsonParseUtil.getString(arg.toString(), "appName");
        String arg1 = JsonParseUtil.getString(arg.toString(), "arg");
        String url = JsonParseUtil.getString(arg1, "url");
        // appName only has to be present, since the write always goes to app_configuration; the
        // URL must match the app server's scheme and authority.
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(arg1) || TextUtils.isEmpty(url) || !isOwnServer(url)) {
            handler.complete("{\"result\":\"failed\",\"message\":\"修改网址失败\",\"data\":\"\"}");
        } else {
            SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences("app_configuration", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Replaces the container address; the success reply tells the user to restart the app
            // for it to take effect.
            editor.putString("app_container_url",url);
            if (editor.commit()){
                handler.complete("{\"result\":\"success\",\"message\":\"\",\"data\":\"修改网址为："+url+"请重启应用生效\"}");
            }else {
                handler.complete("{\"result\":\"failed\",\"message\":\"修改网址失败\",\"data\":\"\"}");
            }
        }
    }

    @JavascriptInterface
    public String noticeTokenExpires(Object arg) {
        // A sticky post keeps the last event in EventBus, so a subscriber registered later still
        // receives the token-expiry notice.
        EventBus.getDefault().postSticky(new OperaEvent("token失效",""));
        Log.e("jsp====", arg + "");
        // Synchronous call: the page gets this return value at once, its argument echoed with a
        // marker.
        return arg + "［syn call］";
    }

    @JavascriptInterface
    public void selectDate(final Object arg, final CompletionHandler<String> handler) {
        // One Calendar is shared by both dialogs: the date picker starts on today, and the time
        // picker then opens at 00:00 in 24-hour form.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // monthOfYear is zero-based as Calendar expects; seconds and milliseconds
                        // keep the values from when selectDate ran, so picking 08:30 returns 08:30
                        // plus those leftover seconds.
                        calendar.set(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("result", "success");
                            jsonObject.put("message", "");
                            // data carries epoch milliseconds as a string, not a formatted date.
                            jsonObject.put("data", String.valueOf(calendar.getTimeInMillis()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        handler.complete(jsonObject.toString());
                    }
                }, 0, 0, true);

                timePickerDialog.show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @JavascriptInterface
    public void showApprovalContacts(final Object arg, final CompletionHandler<String> handler) {
        // The host activity runs the contact selection and receives this handler to complete.
        activity.selectPerson(this, handler);
    }

    @JavascriptInterface
    public String setNaviBarTitle(Object arg) {
        // Posted sticky so the host can apply the title even if it subscribes after the call; the
        // empty string is the synchronous reply.
        EventBus.getDefault().postSticky(new ApiEvent("setNaviBarTitle",arg.toString()));
        return "";
    }

    /**
     * Names the preferences files holding login data and the container address, which save and
     * read refuse.
     */
    static boolean isReservedPrefs(String name) {
        return "user_manager".equals(name) || "app_configuration".equals(name);
    }

    /** initUrl takes only an address on the app's own server, since the page at it gets the token calls. */
    static boolean isOwnServer(String url) {
        Uri own = Uri.parse(App.getInstance().getIP()), given = Uri.parse(url);
        return TextUtils.equals(own.getScheme(), given.getScheme()) && TextUtils.equals(own.getAuthority(), given.getAuthority());
    }
}
