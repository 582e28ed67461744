/*
 * Home tab that shows a server-driven banner carousel and two grids. One is a fixed four-entry
 * public service grid; the other is an app grid mixing built-in screens, third-party apps launched
 * by package name, and apps the server returns for the logged-in user. onResume and
 * onHiddenChanged (when the tab becomes visible) re-read the login state and call refresh, which
 * fetches the banners and the app list. Grid clicks route by entry name or flag to a local
 * activity, another installed app or its download page, or the web container. Actions that need a
 * login open the login screen with request code 1, and onActivityResult refreshes when that screen
 * reports result 1.
 */
package com.telvoza.app_manager.feature.public_service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.telvoza.app_manager.data.model.bean.BannerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.HorizontalListAdapter;
import com.telvoza.app_manager.feature.app_center.OpenUpActivity;
import com.telvoza.app_manager.feature.app_center.PublicAppActivity;
import com.telvoza.app_manager.feature.app_center.adapter.PublicListAdapter;
import com.telvoza.app_manager.feature.app_center.newModel.PublicBean;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.feature.inner.data_visual.DataVisualActivity;
import com.telvoza.app_manager.feature.leader.MainLeaderActivity;
import com.telvoza.app_manager.feature.live.player.ActivityPlayerList;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.GlideRoundTransform;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.MyGridView;
import com.tencent.qcloud.uikit.https.GlideApp;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class PublicServiceMainFragment extends BaseFragment {
    Banner banner;
    Handler handler;
    private static final int MSG_BANNER_NOTIFY = 11;
    @BindView(R.id.toolbar_title_tv)
    TextView titleTv;
    @BindView(R.id.wuqi_impression_gv)
    MyGridView impression_gv;
    @BindView(R.id.common_use_gv)
    MyGridView commonUse_gv;
    @BindView(R.id.convenience_gv)
    MyGridView convenience_gv;

    /**
     * Image URLs for the banner are rebuilt from banners on each banner response and handed to the
     * banner view.
     */
    List<String> images = new ArrayList<>();
    private static final int REQUEST_CODE = 10;
    /**
     * datas holds only the server's apps. dataList is what the app grid shows: built-in entries
     * first, then the local apps, then datas.
     */
    List<AppBean> datas = new ArrayList<>();
    List<AppBean> dataList = new ArrayList<>();
    HorizontalListAdapter applicationAdapter;
    PublicListAdapter publicAdapter;
    private int isRealNameAuth = -1;
    final List<String> newsTitles = new ArrayList<>();
    /**
     * publicStr and resIcon are parallel arrays. Entry i gets name publicStr[i] and icon
     * resIcon[i], and its grid position selects the action in the click listener.
     */
    private String[] publicStr = {"办事指南", "民生在线", "随手拍", "城市黄页"};
    private int[] resIcon = {R.mipmap.icon_renwu, R.mipmap.icon_huiyi, R.mipmap.icon_richeng, R.mipmap.icon_shenpi};
    /**
     * apparr and appIcon are parallel, and startOtherApp pairs each index with the same index in
     * its package and download arrays. All four must keep the same order and length of 13.
     */
    String apparr[] = {"爱吴起", "社会扶贫", "党建云", "党员小书包", "学习强国", "陕西干部教育网络学院", "和包支付", "交管12123", "支付宝", "铁路12306", "个人所得税", "中国农业银行", "招商银行"};
    int[] appIcon = {R.mipmap.icon_iwuqi, R.mipmap.icon_shehuifuping, R.mipmap.icon_dangjian, R.mipmap.icon_dangyuanxiaoshubao, R.mipmap.icon_xuexiqiangguo, R.mipmap.icon_jiaoyu, R.mipmap.icon_payer, R.mipmap.icon_jiaoguan, R.mipmap.icon_zhifubao, R.mipmap.icon_tielu, R.mipmap.icon_shui, R.mipmap.icon_nonghang, R.mipmap.icon_zhaoshang};
    /**
     * loginState caches the login state used by the public service grid clicks. Value 0 is treated
     * as logged in, and it is re-read whenever the tab resumes or becomes visible.
     */
    int loginState;


    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_convenience;
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View view) {

    }

    @Override
    public void initViews() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_BANNER_NOTIFY:
                        banner.notifyAll();
                        break;
                }
            }
        };
        loginState = App.getInstance().getUserLoginState();
        banner = convertView.findViewById(R.id.home_banner);
        initBanner();
        convenience_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries are matched by name first. The three built-in names open local screens,
                // and anything else is treated as an app entry.
                AppBean bean = dataList.get(i);
                if (bean.getName().equals("可视化")) {
                    startActivity(new Intent(getActivity(), DataVisualActivity.class));
                } else if (bean.getName().equals("我在现场")) {
                    startActivity(new Intent(getActivity(), ActivityPlayerList.class));
                } else if (bean.getName().equals("领导看板")) {
                    startActivity(new Intent(getActivity(), MainLeaderActivity.class));
                } else {
                    // getCommons marks every local third-party entry with expired 20. All other
                    // entries, including the server's apps, open their appUrl in the web
                    // container.
                    if (bean.getExpired() == 20) {//本地应用
                        startOtherApp(bean.getName());
                    } else {
                        //如果是webApp，直接打开webApp
                        Intent intent = new Intent(getActivity(), AppContainerActivity.class);
                        intent.putExtra("appUrl", bean.getAppUrl());
                        intent.putExtra("appName", bean.getName());
                        startActivity(intent);
                    }
                }
            }
        });

        titleTv.setVisibility(View.VISIBLE);

        List<PublicBean> list = new ArrayList<>();

        // Builds the four public service entries with id equal to their index, so ids match grid
        // positions 0 to 3.
        for (int i = 0; i < publicStr.length; i++) {
            PublicBean bean = new PublicBean();
            bean.setId(i);
            bean.setName(publicStr[i]);
            bean.setIcon(resIcon[i]);
            list.add(bean);
        }

        publicAdapter = new PublicListAdapter(getActivity(), list);
        commonUse_gv.setAdapter(publicAdapter);
        commonUse_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 2 open PublicAppActivity with the position as its type. Position
                // 3 opens the web app root in the container. A logged-out user is sent to the
                // login screen instead.
                switch (i) {
                    case 0:
                        if (loginState == 0) {
                            openPublicApp(i);
                        } else { //如果未登录打开登录界面，
                            // Request code 1 sends the login result to the requestCode 1 branch of
                            // onActivityResult, which refreshes the tab when the result is 1.
                            startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                        }
                        break;
                    case 1:
                        if (loginState == 0) {
                            openPublicApp(i);
                        } else { //如果未登录打开登录界面，
                            startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                        }
                        break;
                    case 2:
                        if (loginState == 0) {
                            openPublicApp(i);
                        } else { //如果未登录打开登录界面，
                            startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                        }
                        break;
                    case 3:
                        if (loginState == 0) {
                            Intent intent = new Intent(getActivity(), AppContainerActivity.class);
                            intent.putExtra("appUrl", App.getInstance().getWebAppUrlSuffix());
                            startActivity(intent);
                        } else {//如果未登录打开登录界面，
                            startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                        }
                        break;
                }

            }
        });

    }

    /**
     * @param type 公共应用跳转
     */
    private void openPublicApp(int type) {
        // type is the grid position 0, 1 or 2, passed unchanged as the "type" extra.
        Intent intent = new Intent(getActivity(), PublicAppActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * @param appName 启动第三方才应用
     */
    private void startOtherApp(String appName) {
        // packages and downloadPaths are indexed by the app's position in apparr, so entry 0 of
        // apparr uses packages[0] and downloadPaths[0].
        String[] packages = {"com.rmt.iwuqi", "com.helplove.shbf", "com.leapp.yapartywork", "com.dybag", "cn.xuexi.android", "com.hongyin.cloudclassroom_sxgbjy", "com.cmcc.hebao", "com.tmri.app.main", "com.eg.android.AlipayGphone", "com.MobileTicket", "cn.gov.tax.its", "com.android.bankabc", "cmb.pb"};
        String[] downloadPaths = {"http://county-portal.example/download/apk/aiwuqi.apk", "http://www.zgshfp.com.cn/WebAct/webdownload.html?act=1", "http://203.0.113.10:8007/yanan/down.html",
                "http://www.dyxsb.net:8083/downloadApp", "https://h5.xuexi.cn/page/download.html", "http://cs.gwypx.com.cn/sx/", "https://p.10086.cn/info/wap/sjqb/cpb/jsym/index.html", "https://static.122.gov.cn/download/app/download.html",
                "https://mobile.alipay.com/index.htm", "https://dynamic.12306.cn/otn/appDownload/download",
                "https://its.etax-gd.gov.cn/download.html", "http://mobile.abchina.com/download/clientDownload/zh_CN/MB_Index.aspx", "https://u.ebank.cmbchina.com/CmbBank_MB/UI/Public/DownLoadMB.aspx"};
        int index = -1;
        // The loop has no break, so if a name appeared twice the last match would be used.
        for (int i = 0; i < apparr.length; i++) {
            if (apparr[i].equals(appName)) {
                index = i;
            }
        }
        // A name not in apparr does nothing, which covers any entry reaching here without a local
        // mapping.
        if (index == -1) {
            return;
        }
        String pk = packages[index];//要启动的应用包名
        PackageManager packageManager = getActivity().getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity. That null selects the download page branch below.
        Intent intent = packageManager.getLaunchIntentForPackage(pk);
        if (intent != null) {
            startActivity(intent);
        } else {
            Log.e("startOtherApp==", "未安装");
            // When the app is not installed, its download page is opened with ACTION_VIEW, which
            // the system routes to a browser or another handler.
            String path = downloadPaths[index];
            Intent ij = new Intent();
            ij.setAction(Intent.ACTION_VIEW);
            ij.setData(Uri.parse(path));//"ij"是自定义的变量用来接收地址
            startActivity(ij);
        }

    }

    /**
     * Requests the user's app list only when the login state is 0. Each response rebuilds both
     * lists and creates a new adapter. When logged out, both lists are emptied and no request is
     * sent.
     */
    public void getCommons() {
        if (App.getInstance().getUserLoginState() == 0) {
            SharedPreferences sp = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
            // role_type is read from the "user_manager" preferences with -1 as the default. Only
            // value 1 adds the two leader-only entries below.
            int roleType = sp.getInt("role_type", -1);
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/appcenter/appitem/querybyuser?userId=" + App.getInstance().getUserId_2(), new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String response) {
                    // Both lists are cleared at the start of the response, not before the request,
                    // so they keep their old contents until a response arrives.
                    datas.clear();
                    dataList.clear();
                    ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                    List<AppBean> temps = JsonParseUtil.getArray(responseBean.getData(), AppBean.class);
                    datas.addAll(temps);

                    AppBean appBean = new AppBean();
                    appBean.setName("可视化");
                    appBean.setId(0);
                    dataList.add(appBean);

                    // With roleType 1 the grid order is three built-ins at positions 0 to 2, the
                    // 13 local apps at 3 to 15, and server apps from 16. Otherwise the local apps
                    // sit at 1 to 13 and server apps start at 14.
                    if (roleType == 1) {
                        AppBean appBean11 = new AppBean();
                        appBean11.setName("我在现场");
                        appBean11.setId(1);
                        dataList.add(appBean11);
                    }


                    if (roleType == 1) {
                        AppBean appBean1 = new AppBean();
                        appBean1.setName("领导看板");
                        dataList.add(appBean1);
                    }

                    // Local apps get expired 20 and an icon from appIcon, which is how the click
                    // listener tells them apart from server apps.
                    for (int i = 0; i < apparr.length; i++) {
                        AppBean appBean1 = new AppBean();
                        appBean1.setName(apparr[i]);
                        appBean1.setExpired(20);
                        appBean1.setAppIcon(appIcon[i]);
                        dataList.add(appBean1);
                    }
                    // The server's apps are appended after all fixed entries, so their grid
                    // positions shift with the user's role.
                    dataList.addAll(datas);
                    applicationAdapter = new HorizontalListAdapter(getContext(), dataList);

                    convenience_gv.setAdapter(applicationAdapter);
                    applicationAdapter.notifyDataSetChanged();
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            });
            App.getInstance().getRequestQueue().add(request);
        } else {

            dataList.clear();
            datas.clear();
        }


    }

    private void initBanner() {
        // Banner style, indicator gravity and a 5000 ms autoplay delay are set once. The images
        // are supplied later by getBanner.
        banner.setBannerStyle(4);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // The click position is reduced by one before indexing banners, the list last
                // loaded by getBanner.
                String url = banners.get(position - 1).getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // The "http" prefix also matches "https" URLs, and both open in the web container.
                if (url.startsWith("http")) {
                    Intent intent = new Intent(getContext(), AppContainerActivity.class);
                    intent.putExtra("appUrl", url);
                    LogUtils.e(url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (url.startsWith("native://app/detail")) {
                    String[] string = url.substring(url.lastIndexOf("?") + 1, url.length()).split("&");
                    String id = "";
                    for (int i = 0; i < string.length; i++) {
                        if (string[i].contains("id=")) {
                            id = string[i].substring(3, string[i].length());
                        }
                    }
                    // The intent is built from the top activity tracked by AppManager but started
                    // from this fragment.
                    Intent intent = new Intent(AppManager.getInstance().getTopActivity(), OpenUpActivity.class);
                    intent.putExtra("appId", Integer.valueOf(id));
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state is re-read here because it may have changed on the login screen or
        // elsewhere while the tab was away.
        loginState = App.getInstance().getUserLoginState();
        refresh();
    }

    private void getBanner() {

        // Asks for banners with typeId 2 and positionId 1, and the error listener ignores
        // failures.
        StringRequest bannerRequest = new StringRequest(Request.Method.GET, App.getInstance().getIP() + "/scapapi/banner/showbanner?typeId=2&positionId=1", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                // banners is replaced rather than filled in place, and the click listener reads
                // the current reference.
                banners = JsonParseUtil.getArray(responseBean.getData(), BannerBean.class);
                images.clear();
                List<String> newsTitles = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    // Each image URL is the server address plus the showimage endpoint with the
                    // banner's imagePath as filePath.
                    images.add(App.getInstance().getIP() + "/scapapi/banner/showimage?filePath=" + banners.get(i).getImagePath());
                }
                banner.setImages(images, new Banner.OnLoadImageListener() {
                    @Override
                    public void OnLoadImage(ImageView imageView, Object path) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The application context is passed to Glide, so the load is not bound to
                        // the banner's activity lifecycle.
                        Context appContext = imageView.getContext().getApplicationContext();
                        GlideApp.with(appContext)
                                .load(path)
                                .transform(new GlideRoundTransform(appContext, 5, 750, 354))
                                .into(imageView);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(bannerRequest);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment receives no onResume when it is shown again, so this refresh covers
        // tab switches.
        if (!hidden) {
            loginState = App.getInstance().getUserLoginState();
            refresh();
        }
    }

    /**
     * The banner and app requests run independently, so either can finish first.
     */
    private void refresh() {
        getBanner();
        getCommons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE 10 with result 1 opens the server root in the web container.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 1) {
                Intent intent = new Intent(getActivity(), AppContainerActivity.class);
                intent.putExtra("appUrl", App.getInstance().getIP());
                startActivity(intent);
            }
        } else if (requestCode == 1 || requestCode == 3) {
            if (resultCode == 1) {
                refresh();
            }
        }
    }

    List<BannerBean> banners = new ArrayList<>();

}
