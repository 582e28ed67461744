/*
 * Exposes native Android features to JavaScript running in the leader news page, so page scripts
 * can call methods by name and receive answers. Most methods take a JSON-string message and answer
 * through the DSBridge CompletionHandler with an envelope of "result", "message" and "data". State
 * is shared through the held fragment, the "user_manager" preferences holding login id and token,
 * the "app_configuration" preferences, per-app preference files and sticky EventBus events.
 * Several answers arrive later than the call returns: after a dialog choice, a Volley response or
 * a countdown timer.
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
import com.telvoza.app_manager.feature.leader.LeaderNewsFragment;
import com.telvoza.app_manager.feature.leader.OpenFileActivity;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.SelectDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsApiCopyLeaderNews {
    /**
     * The hosting fragment; downloadFile uses it to start an activity, and the two full-screen
     * methods use it to show or hide its bar.
     */
    LeaderNewsFragment activity;

    public JsApiCopyLeaderNews(LeaderNewsFragment activity) {
        this.activity = activity;
    }

    /**
     * Synchronous call: posts a sticky event, so subscribers that register after the post still
     * receive the expired-token notice, then echoes the message back to the page.
     */
    @JavascriptInterface
    public String noticeTokenExpires(Object msg) {
        EventBus.getDefault().postSticky(new OperaEvent("token失效", ""));
        Log.e("jsp====", msg + "");
        return msg + "［syn call］";
    }

    /**
     * Reads the login state from the top activity's "user_manager" preferences; an empty stored
     * user id counts as logged out, which shows a toast, opens the login screen and answers
     * failed.
     */
    @JavascriptInterface
    public void getAccessToken(Object msg, final CompletionHandler<String> handler) {
        Activity curActivity = AppManager.getInstance().getTopActivity();
        SharedPreferences sharedPreferences = curActivity.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        String loginUserId = sharedPreferences.getString("login_user_id", "");
        String token = sharedPreferences.getString("token", "");
        if (TextUtils.isEmpty(loginUserId)) {
            Toast.makeText(curActivity, "获取用户信息失败：用户未登录,请先登录", Toast.LENGTH_LONG).show();
            curActivity.startActivity(new Intent(curActivity, UserManagerActivity.class));
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("result", "success");
                obj.put("message", "");
                JSONObject dataObj = new JSONObject();
                dataObj.put("token", token);
                dataObj.put("userId", loginUserId);
                obj.put("data", dataObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(obj.toString());
        }
    }

    /**
     * Hands the title to subscribers as a sticky event so a title bar created later still gets it;
     * msg must be non-null because toString is called on it.
     */
    @JavascriptInterface
    public String setNaviBarTitle(Object data) {
        EventBus.getDefault().postSticky(new ApiEvent("setNaviBarTitle", data.toString()));
        return "";
    }

    @JavascriptInterface
    public void testNoArgAsyn(Object msg, final CompletionHandler<String> handler) {
        handler.complete("testNoArgAsyn   called [ asyn call]");
    }

    /**
     * Expects {"appName":..., "arg":{"url":...}}; the URL is stored only when all three values are
     * non-empty and JsApi.isOwnServer accepts it.
     */
    @JavascriptInterface
    public void initUrl(Object msg, final CompletionHandler<String> handler) {
        String appName = JsonParseUtil.getString(msg.toString(), "appName");
        String arg = JsonParseUtil.getString(msg.toString(), "arg");
        String url = JsonParseUtil.getString(arg, "url");
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(arg) || TextUtils.isEmpty(url) || !JsApi.isOwnServer(url)) {
            handler.complete("{\"result\":\"failed\",\"message\":\"修改网址失败\",\"data\":\"\"}");
        } else {
            // 保存
            SharedPreferences.Editor configurationEditor = App.getInstance().getSharedPreferences("app_configuration", Context.MODE_PRIVATE).edit();
            configurationEditor.putString("app_container_url", url);
            // commit writes synchronously, so the answer reflects whether the value reached
            // storage; per the reply text, the new address takes effect only after a restart.
            if (configurationEditor.commit()) {
                handler.complete("{\"result\":\"success\",\"message\":\"\",\"data\":\"修改网址为：" + url + "请重启应用生效\"}");
            } else {
                handler.complete("{\"result\":\"failed\",\"message\":\"修改网址失败\",\"data\":\"\"}");
            }
        }
    }

    public String testNever(Object msg) throws JSONException {
        JSONObject jsonObject = (JSONObject) msg;
        String str = jsonObject.getString("msg");
        return str + "[ never call]";
    }

    @JavascriptInterface
    public void callProgress(Object msg, final CompletionHandler<Integer> handler) {
        new CountDownTimer(11000, 1000) {
            int i = 10;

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
    public void getCode(Object msg, final CompletionHandler<String> handler) {
        final String appUrl = msg.toString();
        SelectDialog.show(AppManager.getInstance().getTopActivity(), "是否授权登录？", "", "授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int i = appUrl.lastIndexOf("?");
                String appKey = appUrl.substring(i + 1, appUrl.length());
                LogUtils.i("appkey：" + appKey);

                // 请求授权码
                RequestQueue mQueue = App.getInstance().getRequestQueue();
                String url = App.getInstance().getIP() + "/userManager/oauth/authorizeCode?appKey=" + appKey;

                HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url,
                        new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String response) {
                                ResponseBean bean = JsonParseUtil.parseBean(response, ResponseBean.class);
                                // Passes the server's data field straight into the reply; its
                                // value is concatenated into the JSON text, not quoted or escaped.
                                handler.complete("{\"result\":\"success\",\"message\":\"\",\"data\":\"" + bean.getData() + "\"}");

                                LogUtils.wtf(bean.getData());


                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AppManager.getInstance().getTopActivity(), "获取登录用户信息失败", Toast.LENGTH_LONG).show();
                        handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
                    }
                });

                mQueue.add(stringRequest);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining authorization closes the current top activity without answering the
                // handler.
                AppManager.getInstance().getTopActivity().finish();
            }
        });
    }

    @JavascriptInterface
    public void getHost(Object msg, final CompletionHandler<String> handler) {
        String ip = App.getInstance().getIP();
        ip = ip.substring(8);
        String result = "{\"result\":\"success\",\"message\":\"\",\"data\":\"" + ip + "\"}";
        LogUtils.e(result);
        handler.complete(result);
    }

    @JavascriptInterface
    public void closeCurPage(Object msg, final CompletionHandler<String> handler) {
        // Closes the top activity; no answer is sent to the handler.
        AppManager.getInstance().finishTopActivity();
    }

    @JavascriptInterface
    public void getInfoToken(Object msg, final CompletionHandler<String> handler) {
        Activity curActivity = AppManager.getInstance().getTopActivity();
        SharedPreferences sharedPreferences = curActivity.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        String loginUserId = sharedPreferences.getString("login_user_id", "");
        String token = sharedPreferences.getString("token", "");
        if (TextUtils.isEmpty(loginUserId)) {
            Toast.makeText(curActivity, "获取用户信息失败：用户未登录,请先登录", Toast.LENGTH_LONG).show();
            curActivity.startActivity(new Intent(curActivity, UserManagerActivity.class));
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        } else {
            try {
                JSONObject obj = new JSONObject();
                obj.put("result", "success");
                obj.put("message", "");
                JSONObject dataObj = new JSONObject();
                dataObj.put("userId", loginUserId);
                dataObj.put("token", token);
                obj.put("data", dataObj);
                handler.complete(obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void getExternalStorageState(Object msg, final CompletionHandler<String> handler) {
        String state = Environment.getExternalStorageState();
        boolean externalStorageAvailable = false;
        boolean externalStorageWriteable = false;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            externalStorageAvailable = externalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            externalStorageAvailable = true;
            externalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            externalStorageAvailable = externalStorageWriteable = false;
        }
        // The flags are returned under "message" as a JSON object, while "data" stays empty.
        handler.complete("{\"result\":\"success\",\"message\":{\"externalStorageAvailable\":" + externalStorageAvailable + ",\"externalStorageWriteable\":" + externalStorageWriteable + "},\"data\":\"\"}");
    }

    @JavascriptInterface
    public File writePublicStorage(Object msg, final CompletionHandler<String> handler) {
        LogUtils.wtf(msg);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "fileName");
        LogUtils.wtf(file.getAbsolutePath());
        if (!file.mkdirs()) {
            LogUtils.wtf("Directory not created");
        }
        return file;
    }


    @JavascriptInterface
    public File writePrivateStorage(Object msg, final CompletionHandler<String> handler) {
        File file = new File(App.getInstance().getExternalFilesDir(
                Environment.DIRECTORY_DOCUMENTS), "fileName");
        LogUtils.wtf(file.getAbsolutePath());
        if (!file.mkdirs()) {
            LogUtils.wtf("Directory not created");
        }
        return file;
    }


    /**
     * @param msg appName :{xxxx:value}
     */
    @JavascriptInterface
    public void save(Object msg, final CompletionHandler<String> handler) {
        String appName = JsonParseUtil.getString(msg.toString(), "appName");
        String arg = JsonParseUtil.getString(msg.toString(), "arg");
        String key = JsonParseUtil.getString(arg, "key");
        String value = JsonParseUtil.getString(arg, "value");
        if (TextUtils.isEmpty(appName) || JsApi.isReservedPrefs(appName) || TextUtils.isEmpty(arg) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        } else {
            // 保存
            SharedPreferences.Editor configurationEditor = App.getInstance().getSharedPreferences(appName, Context.MODE_PRIVATE).edit();
            configurationEditor.putString(key, value);
            if (configurationEditor.commit()) {
                handler.complete("{\"result\":\"success\",\"message\":\"\",\"data\":\"\"}");
            } else {
                handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
            }
        }
    }

    /**
     * @param msg appName :value
     */
    @JavascriptInterface
    public void read(Object msg, final CompletionHandler<String> handler) {
        String appName = JsonParseUtil.getString(msg.toString(), "appName");
        String arg = JsonParseUtil.getString(msg.toString(), "arg");
        String key = JsonParseUtil.getString(arg, "key");
        if (TextUtils.isEmpty(appName) || JsApi.isReservedPrefs(appName) || TextUtils.isEmpty(arg) || TextUtils.isEmpty(key)) {
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        } else {
            String value = App.getInstance().getSharedPreferences(appName, Context.MODE_PRIVATE).getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                // JSONObject.quote escapes quotes and control characters, so arbitrary keys and
                // values still yield valid JSON.
                handler.complete("{\"result\":\"success\",\"message\":{" + JSONObject.quote(key) + ":" + JSONObject.quote(value) + "},\"data\":\"\"}");
            } else {
                handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
            }
        }
    }

    @JavascriptInterface
    public void downloadFile(Object msg, final CompletionHandler<String> handler) {
        String fileName = JsonParseUtil.getString(msg.toString(), "fileName");
        String downloadUrl = JsonParseUtil.getString(msg.toString(), "downloadUrl");
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(downloadUrl)) {
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        } else {
            Intent intent = new Intent(activity.getActivity(), OpenFileActivity.class);
            intent.putExtra("fileUrl", downloadUrl);
            // The suffix runs from the last dot anywhere in the URL, e.g. fileName "Q1" with
            // ".../report.pdf" gives "Q1.pdf"; a URL without a dot adds nothing.
            String extension = downloadUrl.lastIndexOf(".") >= 0 ? downloadUrl.substring(downloadUrl.lastIndexOf(".")) : "";
            intent.putExtra("fileName", fileName + extension);
            // NEW_TASK lets the intent start from a context that is not guaranteed to be an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void changeBackgroundColor(Object msg, final CompletionHandler<String> handler) {
        if (TextUtils.isEmpty(msg.toString())) {
            handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
        }
    }

    @JavascriptInterface
    public void fullScreenPortrait(Object msg, final CompletionHandler<String> handler) {
        activity.hideTaboor(true);
    }

    @JavascriptInterface
    public void backToNewsHomeList(Object msg, final CompletionHandler<String> handler) {
        activity.hideTaboor(false);
    }
}
