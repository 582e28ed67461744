/*
 * Runs the account login against the backend and the setup that follows it. login first fetches a
 * public key for the phone, encrypts the password with it, and posts the phone, ciphertext, key id
 * and code to the login endpoint. On code 200 the tokens and user fields are saved to the
 * "user_manager" preferences, App state is reset, the push alias and tags are set, and three role
 * lookups plus the IM login are queued before the LoginCallback hears of success. Every network
 * step is an asynchronous request on App's shared Volley queue, and initIM and logout wrap the IM
 * SDK separately.
 */
package com.telvoza.app_manager.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequestCopy;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.data.model.bean.UserRole;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.app_center.lide.UserRoleLideBean;
import com.telvoza.app_manager.feature.im.service.ThirdPushTokenMgr;
import com.telvoza.app_manager.feature.leader.model.LeaderRoler;
import com.telvoza.app_manager.utils.CommonUtils;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.SecurityUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.qcloud.uikit.BaseUIKitConfigs;
import com.tencent.qcloud.uikit.IMEventListener;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginBusiness {

    //腾讯云IM的SDKAppID
    private static final int IM_SDK_APP_ID = 0;

    /**
     * Entry point for both password and code logins; the key response drives the second request,
     * so nothing reaches the login endpoint until a key has arrived.
     */
    public static void login(Context context, String phone, String pass, String verifyCode, LoginCallback callback) {
        //获取公钥
        StringRequest publicKeyRequest = new StringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/userInfo/publickey/?phone=" + phone, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.i(response);
                // The data object carries the key under pubkey and its id under id; the id is
                // posted with the ciphertext so the login request names which key encrypted it.
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                //公钥
                String publicKeyString = JsonParseUtil.getString(responseBean.getData(), "pubkey");
                //匹配的id
                String rsaId = JsonParseUtil.getString(responseBean.getData(), "id");
                //对密码进行加密
                String passStr = null;
                try {
                    passStr = SecurityUtils.encryptByPublicKey(pass, publicKeyString);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                loginRequest(context, phone, passStr, rsaId, verifyCode, callback);
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                LogUtils.e("获取公钥失败");
                // Network failures are reported through a bean parsed from a fixed JSON literal,
                // so the caller gets a msg to display just as it would from a server reply.
                callback.loginFailed(JsonParseUtil.getBean("{\"msg\":\"网络请求失败，请稍后重试\"}", ResponseBean.class));
            }
        });
        App.getInstance().getRequestQueue().add(publicKeyRequest);
    }

    /**
     * Posts the credentials as a JSON body and, on success, writes the session to preferences
     * before any follow-up request is queued.
     */
    private static void loginRequest(Context context, String phone, String passStr, String rsaId, String verifyCode, LoginCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", passStr);
        map.put("rsaId", rsaId);
        map.put("code", verifyCode);
        JSONObject jsonObject = new JSONObject(map);
        HeaderJSONRequestCopy request = new HeaderJSONRequestCopy(Request.Method.POST, App.getInstance().getIP() + "/userManager/userInfo/login", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                ResponseBean info = JsonParseUtil.getBean(jsonObject.toString(), ResponseBean.class);
                // Only code 200 counts as success; any other code passes the server's own bean,
                // msg included, to loginFailed.
                if (info.getCode() == 200) {
                    String accessToken = JsonParseUtil.getString(info.getData(), "accessToken");
                    String tokenType = JsonParseUtil.getString(info.getData(), "tokenType");
                    String userStr = JsonParseUtil.getString(info.getData(), "user");
                    boolean isCompleteInfo = JsonParseUtil.getBoolean(info.getData(), "completed", false);
                    int expiresTime = JsonParseUtil.getInt(info.getData(), "expiresIn", 0);
                    String refreshToken = JsonParseUtil.getString(info.getData(), "refreshToken");
                    long currTimeStamp = new Date().getTime();  //取当前时间作为起始时间
                    // Example: expiresIn 7200 gives now + 7,200,000 − 300,000 ms, so the token
                    // counts as expired after 115 minutes; a missing expiresIn defaults to 0 and
                    // gives a time already five minutes past. The 1000L keeps the product in long
                    // arithmetic.
                    long tokenAbortTimeStamp = currTimeStamp + expiresTime * 1000L - 5 * 60 * 1000;   //过期时间设置前移5分钟

                    User user = JsonParseUtil.getBean(userStr, User.class);
                    SharedPreferences sp = context.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    String userId = user.getUserId();
                    edit.putString("login_user_id", userId);
                    edit.putString("phone", user.getPhone());
                    edit.putString("nickName", user.getNickName());
                    edit.putString("realName", user.getRealName());
                    edit.putString("headImage", user.getHeadImage());
                    // login_state 0 marks the logged-in state.
                    edit.putInt("login_state", 0);    //登录成功
                    edit.putString("token", accessToken);    //保存token
                    edit.putString("tokenType", tokenType);    //保存tokenType
                    edit.putString("refreshToken", refreshToken);    //保存refreshToken
                    edit.putLong("tokenAbortTimeStamp", tokenAbortTimeStamp);    //保存token过期时间戳
                    // Stored pre-joined with one space, e.g. tokenType "Bearer" and token "abc"
                    // give "Bearer abc".
                    edit.putString("Authorization", tokenType + " " + accessToken);    //保存认证信息
                    edit.putBoolean("isCompleteInfo", isCompleteInfo);    //保存是否完善了个人信息
                    edit.putInt("rnAuth", user.getRnAuth());    //保存是否认证
                    LogUtils.w(user);
                    // commit writes synchronously, so the saved session is on disk before App is
                    // reinitialised and the follow-up requests are queued.
                    edit.commit();

                    App.getInstance().setUserId(userId);
                    App.getInstance().setPhone(user.getPhone());
                    App.getInstance().reInit();

                    //极光推送 用户Id 设置 别名
                    setJPush(context, userId);
                    LogUtils.i("账号登录成功");

                    //当前账户信息获取
                    getCurrLiveUser(context);
                    // These lookups and the IM login are only queued here; loginSuccess is called
                    // right away without waiting for their responses, so the role flags may be
                    // written after the caller has moved on.
                    getCurrUserRole(context);
                    getCurrLeaderUserRole(context);
                    //IM
                    loginIm(context, userId);
                    callback.loginSuccess(isCompleteInfo);
                } else {
                    LogUtils.e("账号登录失败");
                    callback.loginFailed(info);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                // Transport errors report the same fixed network message as the key request.
                LogUtils.e("账号登录失败");
                callback.loginFailed(JsonParseUtil.getBean("{\"msg\":\"网络请求失败，请稍后重试\"}", ResponseBean.class));
            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sets the JPush alias to the MD5 of the user id, then tags the device with the user's
     * departments; the integers 1 and 2 are the sequence numbers JPush returns in its result
     * callbacks.
     */
    private static void setJPush(Context context, String userId) {
        String userMd5Id = CommonUtils.md5(userId);    //用户id取MD5作为别名
        LogUtils.w("极光推送别名设置成功，为：" + userMd5Id);
        JPushInterface.setAlias(context, 1, userMd5Id);

        //获取用户部门id，设置部门id为推送标签
        StringRequest StringRequest = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/dept/getCurUserDeptId", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean info = JsonParseUtil.getBean(response, ResponseBean.class);
                List<Long> deptIds = JsonParseUtil.getArray(info.getData(), Long.class);    //部门id
                // The HashSet drops repeats, so department ids [3, 7, 3] become the tags DEPT_3
                // and DEPT_7.
                Set<String> set = new HashSet<>();
                for (int i = 0; i < deptIds.size(); i++) {
                    set.add("DEPT_" + deptIds.get(i));
                }
                // setTags replaces the device's whole tag set, so departments missing from this
                // response are dropped.
                JPushInterface.setTags(context, 2, set);
                LogUtils.w("极光推送标签设置为：");
                LogUtils.w(set);
            }
        }, new CustomErrorListener() {
            // A failed department request is ignored, leaving the alias set and the tags
            // unchanged.
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(StringRequest);
    }

    // 初始化IM
    public static void initIM(Context context) {
        // TUIKit setup runs only when SessionWrapper reports the main process; in any other
        // process the method does nothing.
        if (SessionWrapper.isMainProcess(context)) {
            long start = System.currentTimeMillis();
            TUIKit.init(context, IM_SDK_APP_ID, BaseUIKitConfigs.getDefaultConfigs());
            // Prints the milliseconds elapsed since start, once after init and again after the
            // listener is attached.
            System.out.println(">>>>>>>>>>>>>>>>>>" + (System.currentTimeMillis() - start));
            // The event listener is attached only when TUIKit exposes its base configs after init.
            if (TUIKit.getBaseConfigs() != null) {
                TUIKit.getBaseConfigs().setIMEventListener(new IMEventListener() {
                    // Being forced offline posts a sticky OperaEvent, so a subscriber that
                    // registers later still receives the logout request.
                    @Override
                    public void onForceOffline() {
                        //IM账号被挤下线时发送登出事件
                        EventBus.getDefault().postSticky(new OperaEvent("登出", "您的IM账号已在其它终端登录"));
                    }
                });
            }
            System.out.println(">>>>>>>>>>>>>>>>>>" + (System.currentTimeMillis() - start));
        }
    }

    // 登录IM
    public static void loginIm(Context context, String imId) {
        // Skips the request when there is no id or the IM SDK already has a logged-in user, so
        // calls made while a session exists do nothing.
        if (!TextUtils.isEmpty(imId) && TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            String imUrl = App.getInstance().getIP() + "/im/imUser/getUserSig?identifier=" + imId;
            StringRequest loginImRequest = new HeaderStringRequest(Request.Method.GET, imUrl, new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String response) {
                    ResponseBean info = JsonParseUtil.getBean(response, ResponseBean.class);
                    String userSig = JsonParseUtil.getString(info.getData(), "userSig");
                    LogUtils.i("IM identifier：" + imId);
                    // Checked again because the signature request is asynchronous, and another
                    // login may have finished while it was in flight.
                    if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                        TUIKit.login(imId, userSig, new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                // 离线消息相关配置
                                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                                // Offline push is switched on only after IM login succeeds, and a
                                // vendor push token is then registered for the device maker.
                                settings.setEnabled(true);
                                settings.setGroupMsgRemindSound(null);
                                settings.setC2cMsgRemindSound(null);
                                TIMManager.getInstance().setOfflinePushSettings(settings);
                                String manufacturer = Build.MANUFACTURER;
                                // Manufacturer matching lower-cases with the English locale; the
                                // first name registers the stored third-party token directly,
                                // while the second first asks HMS for a token.
                                if (manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
                                    TIMOfflinePushToken miToken = new
                                            TIMOfflinePushToken(5682L,
                                            ThirdPushTokenMgr.getInstance().getThirdPushToken());
                                    TIMManager.getInstance().setOfflinePushToken(miToken, new TIMCallBack() {
                                        @Override
                                        public void onError(int code, String desc) {
                                        }

                                        @Override
                                        public void onSuccess() {
                                            LogUtils.i("小米推送集成成功");
                                        }
                                    });
                                } else if (manufacturer.toLowerCase(Locale.ENGLISH).contains("huawei")) {
                                    getHuaWeiPushToken();
                                }
                                LogUtils.i("IM login success");
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                LogUtils.e("IM login failed：" + String.valueOf(errCode) + " " + errMsg);
                            }
                        });
                    }
                }
            }, new CustomErrorListener() {
                // Signature request failures are ignored, so IM stays logged out until loginIm is
                // called again.
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            });
            App.getInstance().getRequestQueue().add(loginImRequest);
        }
    }

    // 退出登录
    public static void logout(TIMCallBack timCallBack) {
        // Logs out of the IM SDK only; the saved preferences and the push alias stay as they are.
        TIMManager.getInstance().logout(timCallBack);
    }

    public static void getHuaWeiPushToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                // Whatever rtnCode says, the token held by ThirdPushTokenMgr is passed to the IM
                // SDK; rtnCode is only logged.
                QLog.i("huaweipush", "get token: end" + rtnCode);
                TIMOfflinePushToken hwToken = new
                        TIMOfflinePushToken(5682L,
                        ThirdPushTokenMgr.getInstance().
                                getThirdPushToken());
                TIMManager.getInstance().setOfflinePushToken(hwToken, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.i("华为推送集成成功");
                    }
                });
            }
        });
    }

    private static void getCurrLiveUser(Context context) {    //获取用户信息，保存角色类型
        // Uses App's getUserId_2 value, read after the login above has updated App.
        String url = App.getInstance().getIP() + "/userManager/usermanage/getuserinfo/" + App.getInstance().getUserId_2();
        StringRequest StringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                UserRole role = JsonParseUtil.getBean(responseBean.getData(), UserRole.class);
                // A null bean or a type of -1 leaves any previously stored role_type in place.
                if (role != null && role.getType() != -1) {
                    SharedPreferences sp = context.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putInt("role_type", role.getType());
                    edit.commit();
                }
            }
        }, new CustomErrorListener() {
            // On error nothing is written, so role_type keeps whatever the last successful lookup
            // stored.
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(StringRequest);
    }

    private static void getCurrUserRole(Context context) {

        String url = App.getInstance().getIP() + "/userManager/userInfo/getUserRoles?userId=" + App.getInstance().getUserId_2();
        StringRequest StringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                List<UserRoleLideBean> list = JsonParseUtil.getArray(responseBean.getData(), UserRoleLideBean.class);
                boolean is = false;
                for (int i = 0; i < list.size(); i++) {
                    // Any role whose name contains the fixed text sets the flag; the loop keeps
                    // scanning, and an empty list stores false.
                    if (list.get(i).getRoleName().contains("管委会领导")) {
                        is = true;
                    }
                }
                SharedPreferences sp = context.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                // Written on every successful response, overwriting the flag from an earlier
                // login.
                edit.putBoolean("role_User_lide", is);
                edit.commit();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(StringRequest);
    }

    private static void getCurrLeaderUserRole(Context context) {
        // The request adds a roleName filter parameter, and any entry at all in the reply marks
        // the user as a leader.
        String url = App.getInstance().getIP() +
                "/userManager/userInfo/getUserRoles?userId=" +
                App.getInstance().getUserId_2() +
                "&roleName=领导角色";
        StringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                Log.e("getCurUserData==", response);
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                List<LeaderRoler> list = JsonParseUtil.getArray(responseBean.getData(), LeaderRoler.class);
                SharedPreferences sp = context.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                if (list.size() > 0) {
                    edit.putBoolean("role_User_leader", true);
                } else {
                    edit.putBoolean("role_User_leader", false);
                }
                edit.commit();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(stringRequest);
    }
}
