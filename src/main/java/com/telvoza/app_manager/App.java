/*
 * Process-wide Application object: it loads per-user settings from SharedPreferences into fields,
 * sets up the HTTP clients, push and IM SDKs, and holds shared app lists for other screens.
 * onCreate sets the singleton first, then reads the stored settings, then runs the heavier init
 * only in the process named after the package. Network code reads getIP() and the common headers
 * built in init or reInit; reInit rebuilds those headers after the stored user data changes.
 * EventBus OperaEvents posted elsewhere are handled here to show toasts, log out, show a
 * token-expired dialog or return to the home tab, and checkAndUpdateToken refreshes the stored
 * token before a request goes out.
 */
package com.telvoza.app_manager;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alivc.player.AliVcMediaPlayer;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.base.BackgroudSwitchListener;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.app_center.main.ActivityFingerLogin;
import com.telvoza.app_manager.feature.inner.ActivityPop;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.service.LoginBusiness;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.GreenDaoUtil;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.LruBitmapCache;
import com.telvoza.app_manager.utils.NetUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.kongzue.dialog.v2.DialogSettings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.https.HttpsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

public class App extends Application {

    /**
     * Default Volley tag: addToRequestQueue applies it when no tag or an empty tag is given, so
     * cancelPendingRequests(TAG) cancels every request queued that way.
     */
    public static final String TAG = "App";
    //类似单例的写法
    private static App mInstance;


    /**
     * Global request queue for Volley
     */
    private RequestQueue mRequestQueue;

    private ImageLoader mImageLoader;

    /**
     * Loaded from the user_manager preferences in initWholeScope, or empty when nothing is stored.
     * init and reInit send them as the s_id and u_phone headers.
     */
    String userId = "";
    String phone = "";
    List<AppBean> allApps = new ArrayList<>();
    Map<String, List<AppBean>> sortedSiftApps = new HashMap<>();
    /**
     * 按业务类型分类后的所有应用列表
     */
    Map<String, List<AppBean>> appsByBus = new HashMap<>();
    /**
     * Epoch milliseconds at which the app last went to the background, seeded in onCreate. The
     * foreground listener compares the current time with it to decide whether to ask for a
     * fingerprint login.
     */
    long backStartTime = 0;
    private String IP = "";
    /**
     * The true default is overwritten in initWholeScope by the stored isDebug flag, which defaults
     * to false when absent.
     */
    private boolean isDebug = true;
    private String webClientUrlSuffix = "";
    private String webAppUrlSuffix = "";

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else, because later steps such as getAuthorization reach the
        // preferences through getInstance().
        mInstance = this;

        // Gives the first foreground check a baseline, so a foreground event that comes before any
        // background event measures from the time the app was created.
        backStartTime = new Date().getTime();

        // Offline-push handling and vendor push registration run only in the main process.
        if (SessionWrapper.isMainProcess(this)){
            Log.d("MyApplication", "main process");
            //主进程初始化

            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    Log.d("MyApplication","recv offline push");
                    // Offline IM pushes are shown as a system notification with the app's launcher
                    // icon.
                    notification.doNotify(getApplicationContext(),R.mipmap.wuqi_icon);
                }
            });

            registerPush();

        }


        //判断是否切换至前台、后台
        BackgroudSwitchListener.init(this).setOnTaskSwitchListener(new BackgroudSwitchListener.OnTaskSwitchListener() {
            @Override
            public void onTaskSwitchToForeground() {

                //切换至前台

                if (getUserLoginState() == 0) {//用户已登录

                    Date currentDate = new Date();

                    Long currentTimemillis = currentDate.getTime();

                    Long dp = currentTimemillis - backStartTime;

                    SharedPreferences pf = getSharedPreferences("app_configuration", Context.MODE_PRIVATE);

                    // Both conditions must hold. Example: background at time t, foreground at
                    // t+301000 gives dp = 301000 > 300000 (5 minutes), so the fingerprint screen
                    // opens; at t+299000 it does not.
                    if (pf.getBoolean("fingerLogin", false) && dp > 300000) {//开启指纹登录且后台时间大于5min

                        // Cleared after the prompt is launched; the next background switch stores
                        // a fresh time.
                        backStartTime = 0;

                        // The currently shown activity is used as the context, so the fingerprint
                        // screen opens on top of it.
                        Intent intent = new Intent(AppManager.getInstance().getTopActivity(), ActivityFingerLogin.class);
                        AppManager.getInstance().getTopActivity().startActivity(intent);
                    }

                }

            }

            @Override
            public void onTaskSwitchToBackground() {
                //切换至后台
                Date date = new Date();
                backStartTime = date.getTime();
            }
        });

        // Must run before init(), because init builds its request headers from the userId and
        // phone loaded here.
        initWholeScope();

        String processName = getProcessName(this);

        // A null process name, when the process list cannot be read, also skips init.
        if (processName != null && processName.equals(getPackageName())){
            init();
        }

        AliVcMediaPlayer.init(getApplicationContext());

    }

    /**
     * 注册小米和华为push
     */
    public void registerPush(){

        // Each vendor is registered only on a device of that brand; other devices get neither
        // call.
        if (IMFunc.isBrandXiaoMi()) {//小米离线推送
            MiPushClient.registerPush(this, BuildConfig.MIPUSH_APPID, BuildConfig.MIPUSH_APPKEY);
        }

        if (IMFunc.isBrandHuawei()) {//华为离线推送
            HMSAgent.init(this);
        }

    }

    /**
     * Copies stored settings into fields and sets up nothing else. Fields fall back to BuildConfig
     * values when a key is missing, and userId and phone fall back to empty strings.
     */
    public void initWholeScope(){
        SharedPreferences pf = getSharedPreferences("app_configuration", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pf.edit();
        // A stored IP (written by ActivityDev) wins; BuildConfig.IP is the default.
        IP = pf.getString("IP", BuildConfig.IP);
        isDebug = pf.getBoolean("isDebug", false);
        LogUtils.i("IP设置为" + IP);

        // Both suffixes share the BuildConfig.H5 default but are stored under separate keys, so
        // each can be overridden on its own.
        webClientUrlSuffix = pf.getString("webClientUrlSuffix", BuildConfig.H5);
        webAppUrlSuffix = pf.getString("webAppUrlSuffix", BuildConfig.H5);

        SharedPreferences userPF = getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        userId = userPF.getString("login_user_id", "");
        phone = userPF.getString("phone", "");
    }

    /**
     * Configures OkHttpUtils and OkGo so both use the certificate bundled as devrootca.crt, then
     * starts JPush, the X5 web engine, the crash handler, EventBus and IM. It runs once, from
     * onCreate, in the package-named process.
     */
    public void init(){

        //弹出框设置
        DialogSettings.type = 2;
        DialogSettings.use_blur =false;

        //配置证书
        HttpsUtils.SSLParams sslParams = null;
        try {
            // Trust material is read from the app's assets. The two nulls leave out a client
            // certificate and its password.
            sslParams = HttpsUtils.getSslSocketFactory(new InputStream[]{getAssets().open("devrootca.crt")}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //配置okhttp
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .connectTimeout(60000l, TimeUnit.MILLISECONDS)
                .readTimeout(60000l, TimeUnit.MILLISECONDS)
                .writeTimeout(60000l, TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .build();


        // The 60-second connect, read and write timeouts apply only to this client; the OkGo
        // client built below sets no timeouts.
        OkHttpUtils.initClient(okHttpClient);


        /*默认添加token及登录人信息*/
        HttpHeaders headers = new HttpHeaders();
        // The header values are read once, at this moment. A token stored later reaches OkGo only
        // after reInit rebuilds the headers.
        headers.put("Authorization", getAuthorization());
        headers.put("s_id", getUserId_2());
        headers.put("u_phone", getPhone());

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");     //log打印拦截器
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);              //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.FINE);                        //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);
        //使用系统证书及本地证书校验
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        //配置okgo
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)          //全局统一缓存时间
                .setRetryCount(3)                               //全局统一超时重连次数
                .addCommonHeaders(headers);                     //全局公共头

        //开启debug模式
        JPushInterface.setDebugMode(true);
        //初始化极光推送
        JPushInterface.init(this);
        //未登录时注销Jpush上一次登录信息
        if (getUserLoginState() != 0){
            // With no saved login, the JPush alias is deleted, so pushes aimed at the previous
            // user's alias stop reaching this device.
            JPushInterface.deleteAlias(App.this,1);
        }
        //获取Jpush当前登录的Alias
        JPushInterface.getAlias(App.this, 1);

        // WebView remote debugging follows the isDebug value already loaded by initWholeScope.
        DWebView.setWebContentsDebuggingEnabled(isDebug);

        QbSdk.initX5Environment(getApplicationContext(),null);


        CrashHandler.getInstance().init(getApplicationContext());

        LogUtils.i("LogUtils set is true");

        // Subscribes onEventMainThread. Registration happens only inside init, so only the
        // package-named process handles OperaEvents.
        EventBus.getDefault().register(this);

        // IM is set up after EventBus registration and the other SDKs.
        LoginBusiness.initIM(getApplicationContext());
        LogUtils.e("App Init");

    }

    /**
     * Rereads the stored settings and rebuilds the OkGo client and its common headers. It does not
     * touch OkHttpUtils, push, IM or EventBus. Here the SSL factory is applied only when the
     * certificate loaded.
     */
    public void reInit(){

        initWholeScope();

        /*默认添加token及登录人信息*/
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", getAuthorization());
        headers.put("s_id", getUserId_2());
        headers.put("u_phone", getPhone());

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");     //log打印拦截器
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);              //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.FINE);                        //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);

        //全局SSL证书认证，使用系统证书及本地证书校验
        HttpsUtils.SSLParams sslParams1 = null;
        try {
            sslParams1 = HttpsUtils.getSslSocketFactory(new InputStream[]{getAssets().open("devrootca.crt")}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sslParams1 != null) {
            builder.sslSocketFactory(sslParams1.sSLSocketFactory, sslParams1.trustManager);
        }
        //配置okgo
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)          //全局统一缓存时间
                .setRetryCount(3)                               //全局统一超时重连次数
                .addCommonHeaders(headers);                     //全局公共头

    }

    /**
     * Base URL prefix for direct requests such as the token refresh in checkAndUpdateToken.
     */
    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    /**
     * app handler
     */
    static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only logs; no message type is acted on.
            super.handleMessage(msg);
            LogUtils.i("handleMessage()");
        }
    };


    /**
     * @return ApplicationController singleton instance
     */
    public static synchronized App getInstance() {
        // Returns null until onCreate has run.
        return mInstance;
    }

    /**
     * @return The Volley Request queue, the queue will be created if it is null
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Created lazily on first use and then reused, so every caller shares one queue.
            mRequestQueue = NetUtils.getInstance().getRequestQueue(this);
        }

        return mRequestQueue;
    }

    /**
     * Returns instance of ImageLoader initialized with {@see LruBitmapCache}
     */
    public ImageLoader getImageLoader() {
        // Makes sure mRequestQueue exists before the ImageLoader is built on it.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue, new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    /**
     * Adds the specified request to the global queue, if tag is specified
     * then it is used else Default TAG is used.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Adds the specified request to the global queue using the Default TAG.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        // set the default tag
        req.setTag(TAG);
        getRequestQueue().add(req);
    }



    /**
     * Cancels all pending requests by the specified TAG, it is important
     * to specify a TAG so that the pending/ongoing requests can be cancelled.
     */
    public void cancelPendingRequests(Object tag) {
        // Does nothing if no request was ever queued, since the queue is only created lazily.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public Map<String, List<AppBean>> getSortedSiftApps() {
        return sortedSiftApps;
    }

    public void setSortedSiftApps(Map<String, List<AppBean>> sortedSiftApps) {
        this.sortedSiftApps = sortedSiftApps;
    }

    public Map<String, List<AppBean>> getAllAppsByBus() {
        return appsByBus;
    }

    public void setAllAppsByBus(Map<String, List<AppBean>> allAppsByBus) {
        this.appsByBus = allAppsByBus;
    }

    public List<AppBean> getAllApps() {
        return allApps;
    }

    public void setAllApps(List<AppBean> allApps) {
        this.allApps = allApps;
    }

    public static long getMainThreadId() {

        return Thread.currentThread().getId();
    }

    public static Handler getHandler() {

        return handler;
    }

    /**
     * 获取token错误情况-展示弹框
     */
    boolean isShowTokenFailedDialog = false;


    /**
     * 获取用户token
     */
    public String getAuthorization() {
        //获取用户token
        SharedPreferences userPf = getInstance().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        // Holds the combined "tokenType accessToken" value written by checkAndUpdateToken, or an
        // empty string when none is stored.
        String Authorization = userPf.getString("Authorization", "");
        return Authorization;
    }

    public void setShowTokenFailedDialog(boolean showTokenFailedDialog) {
        // Lets the token-expired dialog clear the guard, so a later 401 can show the dialog again.
        isShowTokenFailedDialog = showTokenFailedDialog;
    }

    /**
     * Runs on the main thread, so the toasts and activity starts below are made from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent event) {

        switch (event.getOpera()) {
            case "无网络":

                //无网络

                Toast.makeText(getInstance().getApplicationContext(), R.string.tip_unavaild_net, Toast.LENGTH_LONG).show();

                LogUtils.i("无可用网络");

                break;
            case "请求失败":

                //请求失败

                Toast.makeText(this, R.string.tip_request_failed, Toast.LENGTH_LONG).show();

                LogUtils.i("请求失败,请稍后重试");

                break;
            case "登出":

                //退出

                if (getUserLoginState() == 0) {

                    //清空数据
                    doLogout(1);

                    // An empty message logs a default text; otherwise the message is both shown as
                    // a toast and logged.
                    if (TextUtils.isEmpty(event.getMsg())) {
                        LogUtils.i("注销成功,请重新登录");
                    } else {
                        Toast.makeText(this, event.getMsg(), Toast.LENGTH_LONG).show();

                        LogUtils.i(event.getMsg());
                    }

                }

                break;
            case "token失效":

                //token失效

                if (!isShowTokenFailedDialog) {

                    isShowTokenFailedDialog = true;

                    Intent dialogIntent = new Intent(AppManager.getInstance().getTopActivity(), ActivityPop.class);
                    dialogIntent.putExtra("type", "token_failed");
                    // NEW_TASK is required because startActivity is called on the Application, not
                    // on an activity.
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialogIntent);
                }

                LogUtils.i("登录失效 401");

                break;
            case "goHome":

                //返回首页

                AppManager.getInstance().goBottomActivity();

                // Reached after goBottomActivity, when MainActivity is expected to be the
                // remaining activity; tab 0 is then selected.
                MainActivity mainActivity = (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);

                mainActivity.clickTab(0);

                break;
            case "errorCode":

                //错误信息

                String msg = event.getMsg();

                LogUtils.i("请求成功，返回:" + msg);

                // Server error messages are shown only when they are non-empty, but they are
                // always logged.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }

                break;
            case "requestFailed":

                //错误信息

                String msg1 = event.getMsg();

                LogUtils.i("请求失败，原因：" + msg1);

                // Failure reasons reach the user as a toast only in debug mode; otherwise they go
                // only to the log.
                if (isDebug) {

                    Toast.makeText(this, "请求失败，原因：" + msg1, Toast.LENGTH_LONG).show();

                }

                break;
            default:
                break;
        }

    }


    /**
     * 注销并清空本地数据，返回首页
     */
    public void doLogout(int state) {

        // IM logout is asynchronous and its result is only logged; the rest of the cleanup runs
        // without waiting for it.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.i("IM logout error:"+desc);
            }

            @Override
            public void onSuccess() {
                LogUtils.i("IM logout success");
            }
        });


        /*清除浏览器缓存*/
        clearWebView();

        // Removes the user's JPush alias and tags so this device stops receiving pushes for that
        // user. The numbers 1 and 2 are JPush sequence ids for these calls.
        JPushInterface.deleteAlias(App.this,1);
        JPushInterface.cleanTags(App.this,2);

        //清空user_manager配置文件
        SharedPreferences userPf = getSharedPreferences("user_manager", MODE_PRIVATE);
        SharedPreferences.Editor userPfEdit = userPf.edit();
        // Clearing user_manager also removes login_state, the token fields and Authorization, so
        // getUserLoginState returns -1 from here on.
        userPfEdit.clear();
        userPfEdit.commit();

        //清空app_configuration指纹登录配置
        SharedPreferences configPf = getSharedPreferences("app_configuration", MODE_PRIVATE);
        SharedPreferences.Editor configPfEdit = configPf.edit();
        // Only the fingerprint flag is removed; IP, isDebug and the URL suffixes in
        // app_configuration are kept.
        configPfEdit.remove("fingerLogin");
        configPfEdit.commit();

        //删除闪钥支付信息
        SharedPreferences shanyaoPf = getSharedPreferences("shanyao", MODE_PRIVATE);
        SharedPreferences.Editor shanyaoPfEdit = shanyaoPf.edit();
        shanyaoPfEdit.clear();
        shanyaoPfEdit.commit();

        //清空数据表
        GreenDaoUtil greenDaoUtil = GreenDaoUtil.getSingleTon();
        DaoSession mDaoSession = greenDaoUtil.getmDaoSession();
        // Wipes the stored user, the local contacts and the message-search entries, so the next
        // user starts with empty tables.
        mDaoSession.getUserDao().deleteAll();
        //删除本地联系人表
        mDaoSession.getContactBeanDao().deleteAll();
        //清空消息搜索列表
        mDaoSession.getStorySearchBeanDao().deleteAll();


        //返回首页
        AppManager.getInstance().goBottomActivity();


        // Like the goHome event, the activity stack is unwound first and tab 0 of MainActivity is
        // selected.
        MainActivity mainActivity = (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);

        mainActivity.clickTab(0);
    }

    /**
     * 清空浏览器缓存
     */
    public void clearWebView(){
        // A throwaway WebView gives access to the clearing methods, and it is destroyed at the
        // end. Cookies are cleared through the process-wide CookieManager, so they are not tied to
        // this instance.
        WebView webView = new WebView(this);

        if( webView != null) {
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();

            /* 清除SSL偏好设置 */
            webView.clearSslPreferences();

            /* 清除WebView的Cookie */
            CookieSyncManager.createInstance(this);
            // The sync afterwards pushes the cookie removal to storage on platforms that use
            // CookieSyncManager.
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();

            /* 清除WebView的缓存 */
            webView.clearCache(true);

            webView.destroy();

        }
    }

    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebClientUrlSuffix() {
        return webClientUrlSuffix;
    }

    public String getWebAppUrlSuffix() {
        return webAppUrlSuffix;
    }

    /**
     * 获取登录状态
     *
     * @return 0:登录,未保存时为-1
     */
    public int getUserLoginState() {

        // login_state is absent (-1) until it is stored. Callers treat only 0 as logged in, so any
        // other stored value also counts as logged out.
        SharedPreferences pf = getSharedPreferences("user_manager", Context.MODE_PRIVATE);

        int login_state = pf.getInt("login_state", -1);

        return login_state;
    }

    /**
     * 获取用户角色
     */
    public int getUserLoginRole() {

        // Returns -1 when no role is stored.
        SharedPreferences pf = getSharedPreferences("user_manager", Context.MODE_PRIVATE);

        int login_role = pf.getInt("login_role", -1);

        return login_role;
    }

    /**
     * Callback run once the token check or refresh is done, to continue the pending request.
     */
    public interface OnCheckAndUpdateToken{
         void onCheckAndUpdate();
    }

    /**
     * 每次请求goHttp前获取以及更新token(过期前5分钟会更新token)
     */
    public synchronized void checkAndUpdateToken(OnCheckAndUpdateToken checkAndUpdateToken) {

        SharedPreferences pf = getSharedPreferences("user_manager", Context.MODE_PRIVATE);

        // Epoch milliseconds after which a refresh is needed. It is stored five minutes before the
        // real expiry, and -1 means no stamp is stored.
        Long tokenAbortTimeStamp = pf.getLong("tokenAbortTimeStamp", -1);

        boolean isTokenAbort = false;

        // When the user is not logged in, isTokenAbort stays false and the callback runs at once
        // with no refresh.
        if ((getUserLoginState() == 0)) {

            // A logged-in user without a stored stamp is treated as expired, so a refresh is
            // tried.
            if (tokenAbortTimeStamp != -1) {
                Date tokenAbortDate = new Date(tokenAbortTimeStamp);
                Date currentDate = new Date();
                //判断现在时间与token失效时间
                if (currentDate.before(tokenAbortDate)) {//现在时间在token失效时间之前,未失效
                    isTokenAbort = false;
                } else {
                    isTokenAbort = true;
                }
            } else {
                isTokenAbort = true;
            }
        }


        //token未过期直接继续
        if (!isTokenAbort) {
            checkAndUpdateToken.onCheckAndUpdate();
            return;
        }

        //token过期更新token
        String refreshToken = pf.getString("refreshToken", "");

        okhttp3.Request request = null;
        Call call = null;

        // Built here with only a 5-second read timeout, so this call carries neither the OkGo
        // common headers nor the custom SSL factory from init.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        // The stored refresh token goes in the query string. An absent one is sent as an empty
        // parameter.
        request = new okhttp3.Request.Builder()
                .url(getIP() + "/userManager/userInfo/refreshToken?refreshToken=" + refreshToken).get()
                .header("s_id", App.getInstance().getUserId_2())
                .header("source", "android")
                .build();


        call = okHttpClient.newCall(request);

        try {
            // call.execute() blocks, so this method must not run on the main thread. On an
            // IOException the stored token is left unchanged and the callback runs with it.
            okhttp3.Response response = call.execute();

            ResponseBean responseBean = null;

            String result = response.body().string();

            responseBean = JsonParseUtil.getBean(result, ResponseBean.class);

            // On an HTTP error, an unparsable body or missing data, the method returns without
            // calling the callback, so the waiting request does not go ahead.
            if (!response.isSuccessful() || responseBean == null || responseBean.getData() == null) {
                return;
            }

            String accesToken = JsonParseUtil.getString(responseBean.getData(), "accessToken");

            String tokenType = JsonParseUtil.getString(responseBean.getData(), "tokenType");

            // expiresIn is read as seconds, with a default of 0 when absent.
            int tokenExpiryTime = JsonParseUtil.getInt(responseBean.getData(), "expiresIn", 0);

            String refreshToken_new = JsonParseUtil.getString(responseBean.getData(), "refreshToken");

            // An empty access token also returns without storing anything or calling the callback.
            if (TextUtils.isEmpty(accesToken)) {
                return;
            }

            //token失效时间戳(毫秒值)
            Long tokenAbortTimeStamp_new = new Date().getTime() + tokenExpiryTime * 1000L;
            //在有效期前五分钟更新token
            tokenAbortTimeStamp_new = tokenAbortTimeStamp_new - 5 * 60 * 1000;

            //更新user_manager配置信息
            SharedPreferences.Editor editor = pf.edit();

            editor.putString("token", accesToken);
            editor.putString("tokenType", tokenType);
            editor.putLong("tokenAbortTimeStamp", tokenAbortTimeStamp_new);
            editor.putString("refreshToken", refreshToken_new);
            // The stored header value is the token type and the access token joined by one space,
            // which getAuthorization returns as-is.
            editor.putString("Authorization", tokenType + " " + accesToken);
            // commit writes synchronously, so the new token is saved before the callback continues
            // the request.
            editor.commit();

            //继续执行请求
            checkAndUpdateToken.onCheckAndUpdate();

        } catch (IOException e) {
            e.printStackTrace();
            checkAndUpdateToken.onCheckAndUpdate();
        }

    }

    /**
     * Finds the name of the current process by matching its pid in the running-process list.
     */
    private String getProcessName(Context cxt) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // The system can return no list; null then makes onCreate skip init.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            // Entries with a null process name are skipped; if none match, the method returns
            // null.
            if (procInfo.pid == android.os.Process.myPid() && procInfo.processName != null) {
                return procInfo.processName;
            }
        }
        return null;
    }


}
