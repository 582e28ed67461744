/*
 * Builds the home screen from a banner carousel, a scrolling notice bar, a five-item news list, a
 * fixed grid of public tiles and a per-user app grid, each filled by a Volley GET against App's
 * server address. refresh() queues all five loads and runs from onResume, when the fragment is
 * shown again, and when a login screen returns result 1. A tap opens its target only when the
 * login state is 0. Otherwise it starts UserManagerActivity for a result and stores the tap in
 * pendingTile, which onActivityResult replays after refreshing. loginState caches the state for
 * some tiles, while others ask App each time.
 */
package com.telvoza.app_manager.feature.main_layout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.custom_view.xmarqueeview.XMarqueeView;
import com.telvoza.app_manager.custom_view.xmarqueeview.XMarqueeViewAdapter;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.telvoza.app_manager.data.model.bean.BannerBean;
import com.telvoza.app_manager.data.model.bean.NotifyMsgBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.HomeAddAppActivity;
import com.telvoza.app_manager.feature.app_center.HorizontalListAdapter;
import com.telvoza.app_manager.feature.app_center.OpenUpActivity;
import com.telvoza.app_manager.feature.app_center.PublicAppActivity;
import com.telvoza.app_manager.feature.app_center.adapter.PublicListAdapter;
import com.telvoza.app_manager.feature.app_center.newModel.PublicBean;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.feature.inner.data_visual.DataVisualActivity;
import com.telvoza.app_manager.feature.inner.mail.MailActivity;
import com.telvoza.app_manager.feature.inner.net_disk.NetDiskActivity;
import com.telvoza.app_manager.feature.leader.MainLeaderActivity;
import com.telvoza.app_manager.feature.live.player.ActivityPlayerList;
import com.telvoza.app_manager.feature.message.MsgDetailActivity;
import com.telvoza.app_manager.feature.news.ActivityNewsList;
import com.telvoza.app_manager.feature.news.NewsListAdapter;
import com.telvoza.app_manager.feature.news.NewsListBean;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.GlideRoundTransform;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.MyGridView;
import com.telvoza.app_manager.utils.OpenOtherApp;
import com.telvoza.app_manager.utils.UIUtils;
import com.tencent.qcloud.uikit.https.GlideApp;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    /**
     * Request code 10 goes only to the login screen opened from the shenpi view. It is kept apart
     * from the codes 1 to 3 that the other tiles use, so its result is handled on a separate
     * branch of onActivityResult.
     */
    private static final int REQUEST_CODE = 10;
    private static final int MSG_BANNER_NOTIFY = 11;
    Handler handler;
    @BindView(R.id.toolbar_title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar_right_btn)
    ImageView contacts;
    @BindView(R.id.common_gv)
    GridView common_gv;


    Banner banner;
    HorizontalListAdapter applicationAdapter;
    @BindView(R.id.news)
    XMarqueeView news;
    NewsListAdapter newsListAdapter;
    MarqueeViewAdapter newsAdapter;

    @BindView(R.id.mews_list)
    ExpandListView news_list;
    @BindView(R.id.news_layout)
    RelativeLayout newsLayout;
    @BindView(R.id.layout_news_more)
    LinearLayout newsAllLayout;
    PublicListAdapter publicAdapter;
    @BindView(R.id.public_gv)
    MyGridView public_gv;

    /**
     * Image URLs given to the banner, rebuilt from scratch on every getBanner response; index i
     * pairs with banners.get(i).
     */
    List<String> images = new ArrayList<>();
    /**
     * Rows shown by news_list, so a list position maps straight to an index here when a news item
     * is clicked.
     */
    List<NewsListBean.RowsBean> newsList = new ArrayList<>();

    @BindView(R.id.tv_add_app)
    TextView addAppTv;
    @BindView(R.id.shenpi)
    LinearLayout shenpi;
    @BindView(R.id.yunpan)
    LinearLayout yunpan;
    @BindView(R.id.common3)
    LinearLayout common3;
    @BindView(R.id.common1)
    LinearLayout common1;

    /**
     * Apps returned by the server for the current user, appended to the end of dataList after the
     * built-in and fixed entries.
     */
    List<AppBean> datas = new ArrayList<>();
    /**
     * Everything common_gv displays, in display order; the grid's click listener reads it by
     * position, so its order must match the adapter's.
     */
    List<AppBean> dataList = new ArrayList<>();
    @BindView(R.id.mail)
    LinearLayout mail;
    @BindView(R.id.iv_headline)
    ImageView ivHeadline;
    @BindView(R.id.tabLayout)
    LinearLayout tabLayout;
    /**
     * Data for the notice marquee; it holds a single empty string whenever no notices are loaded,
     * so the marquee always has one item to bind.
     */
    final List<String> newsTitles = new ArrayList<>();

    private int isRealNameAuth = -1;

    /**
     * Parallel to resIcon, and its indices are also the case numbers in the public_gv click
     * switch, so reordering either array changes what each tile opens.
     */
    private String[] publicStr = new String[]{"任务", "会议", "日程", "审批", "邮件", "云盘", "政务速查"};
    private int[] resIcon = new int[]{R.mipmap.icon_renwu, R.mipmap.icon_huiyi, R.mipmap.icon_richeng, R.mipmap.icon_shenpi, R.mipmap.icon_youjian, R.mipmap.icon_yunpan, R.mipmap.icon_government};


    /**
     * Cached login state, re-read in initViews, onResume, onHiddenChanged and after a login
     * result; only 0 lets the tiles that check this field open content.
     */
    int loginState;

    /** The tile a logged-out user tapped, opened once the login returns. */
    private Runnable pendingTile;
    /**
     * Notices from the last getNoticeList response; marquee position i maps to tempList index i
     * when building the detail intent, so it is reset whenever the marquee is reset.
     */
    private List<NotifyMsgBean> tempList = new ArrayList<>();
    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_copy;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    /**
     * Parallel to appIcon and to the package and download tables inside startOtherApp; all four
     * hold 13 entries, and a name's index here selects its row in each of them.
     */
    String apparr[] = {"爱吴起", "社会扶贫", "党建云", "党员小书包", "学习强国", "陕西干部教育网络学院", "和包支付","交管12123", "支付宝",
            "铁路12306", "个人所得税", "中国农业银行", "招商银行",};
    int appIcon[] = new int[]{R.mipmap.icon_iwuqi, R.mipmap.icon_shehuifuping, R.mipmap.icon_dangjian, R.mipmap.icon_dangyuanxiaoshubao, R.mipmap.icon_xuexiqiangguo,
            R.mipmap.icon_jiaoyu, R.mipmap.icon_payer,R.mipmap.icon_jiaoguan, R.mipmap.icon_zhifubao, R.mipmap.icon_tielu,
            R.mipmap.icon_shui, R.mipmap.icon_nonghang, R.mipmap.icon_zhaoshang};

    @Override
    public void initViews() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_BANNER_NOTIFY) {
                    banner.notifyAll();
                }
            }
        };
        // Read before any tile can be tapped, because several click branches test this cached
        // value instead of asking App.
        loginState = App.getInstance().getUserLoginState();
        // The banner is looked up by hand rather than bound, and it must be set before initBanner,
        // which configures it and attaches its click listener.
        banner = convertView.findViewById(R.id.home_banner);
        initBanner();

        // Seeds the marquee with one blank item so the adapter has data before the first notice
        // response arrives.
        newsTitles.add("");
        newsAdapter = new MarqueeViewAdapter(newsTitles,getContext());
        news.setAdapter(newsAdapter);
        contacts.setVisibility(View.GONE);
        // The click handler casts the host to MainActivity, so this fragment only works inside
        // that activity.
        contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).enterContacts();
            }
        });
        // Three built-in entries are recognised by their exact name. Entries with expired set to
        // 20, which getCommons gives to every apparr row, launch or download an external app. Any
        // other entry opens its appUrl in the web container.
        common_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppBean bean = dataList.get(position);
                if (bean.getName().equals("可视化")) {
                    startActivity(new Intent(getActivity(), DataVisualActivity.class));
                } else if (bean.getName().equals("我在现场")) {
                    startActivity(new Intent(getActivity(), ActivityPlayerList.class));
                } else if (bean.getName().equals("领导看板")) {
                    startActivity(new Intent(getActivity(), MainLeaderActivity.class));
                } else {

                    if (bean.getExpired() == 20) {//打开第三方应用
                        startOtherApp(bean.getName());
                    } else {
                        Intent intent = new Intent(getActivity(), AppContainerActivity.class);
                        intent.putExtra("appUrl", bean.getAppUrl());
                        intent.putExtra("appName", bean.getName());
                        startActivity(intent);
                    }
                }
            }
        });

        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("智慧吴起");
        // getCommons applies the same rule on every refresh: the tab row shows only when the state
        // is non-zero, in which case the app grid is hidden.
        if (App.getInstance().getUserLoginState() == 0) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        // Each PublicBean gets its array index as id, so the id, grid position and switch case all
        // agree.
        List<PublicBean> list = new ArrayList<>();
        for (int i = 0; i < publicStr.length; i++) {
            PublicBean bean = new PublicBean();
            bean.setId(i);
            bean.setName(publicStr[i]);
            bean.setIcon(resIcon[i]);
            list.add(bean);
        }

        publicAdapter = new PublicListAdapter(getActivity(), list);

        public_gv.setAdapter(publicAdapter);
        // The news detail URL is the web-app prefix plus "news/" plus the row id, e.g. id 42 gives
        // prefix + "news/42".
        news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), AppContainerActivity.class);
                intent.putExtra("appUrl", App.getInstance().getWebAppUrlSuffix() + "news/" + newsList.get(i).getId());
                LogUtils.e(App.getInstance().getWebAppUrlSuffix() + "news/" + newsList.get(i).getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);


            }
        });
        public_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Replaying performItemClick sends the same position through this listener again.
                // After a successful login it opens the tile, and if the state is still non-zero
                // it routes to login once more.
                pendingTile = () -> public_gv.performItemClick(view, i, l);

                // Positions follow publicStr order. Cases 0 to 3 check the cached loginState,
                // while 4 and 5 ask App each time. Any non-zero state sends the user to
                // UserManagerActivity with request code 1, which onActivityResult answers with a
                // refresh and then this tile. Case 6 needs no login.
                switch (i) {
                    case 0:
                        if (loginState == 0) {
                            openPublicApp(0);
                        } else {
                            startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                        }

                        break;
                    case 1:
                        if (loginState == 0) {
                            openPublicApp(1);
                        } else {
                            startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                        }
                        break;
                    case 2:
                        if (loginState == 0) {
                            openPublicApp(2);
                        } else {
                            startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                        }
                        break;
                    case 3:
                        if (loginState == 0) {
                            // This case opens the web container at the bare web-app prefix rather
                            // than a PublicAppActivity page.
                            Intent intent = new Intent(getActivity(), AppContainerActivity.class);
                            intent.putExtra("appUrl", App.getInstance().getWebAppUrlSuffix());
                            startActivity(intent);
                        } else {
                            startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                        }
                        break;
                    case 4:
                        if (App.getInstance().getUserLoginState() == 0) {
                            startActivity(new Intent(getActivity(), MailActivity.class));
                        } else {
                            startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                        }
                        break;
                    case 5:
                        if (App.getInstance().getUserLoginState() == 0) {
                            startActivity(new Intent(getActivity(), NetDiskActivity.class));
                        } else {
                            startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                        }
                        break;
                    case 6:
                        openPublicApp(6);
                        break;
                }

            }
        });
    }

    /**
     * The grid position is passed as "type", which is how PublicAppActivity receives which of the
     * public tiles was chosen.
     */
    private void openPublicApp(int type) {
        Intent intent = new Intent(getActivity(), PublicAppActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    /**
     * Asks for page 1 with five rows. The "more" link shows only when the server total exceeds
     * five, e.g. total 12 shows it and total 5 hides it. The adapter is rebuilt on every response
     * around the shared newsList.
     */
    public void getNews() {
        StringRequest request = new StringRequest(Request.Method.GET, App.getInstance().getIP() + "/scapapi/sysmessage/news?pageIndex=" + 1 + "&pageSize=" + 5, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                ResponseBean beans = JsonParseUtil.getBean(s, ResponseBean.class);
                Log.e("getNews==", s);
                NewsListBean newsListBeans = JsonParseUtil.getBean(beans.getData(), NewsListBean.class);
                List<NewsListBean.RowsBean> lists = newsListBeans.getRows();
                newsList.clear();
                newsList.addAll(lists);
                if (newsListBeans.getTotal() > 5) {
                    newsAllLayout.setVisibility(View.VISIBLE);
                } else {
                    newsAllLayout.setVisibility(View.GONE);
                }
                newsListAdapter = new NewsListAdapter(getContext(), newsList);
                news_list.setAdapter(newsListAdapter);
                newsListAdapter.notifyDataSetChanged();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        App.getInstance().getRequestQueue().add(request);
    }


    /**
     * Loads up to 20 public notices and acts only on a response code of 200. The marquee titles
     * are replaced by the notice titles in order and flipping starts. A null rows array leaves the
     * title list empty.
     */
    public void getNoticeList() {
        String url = App.getInstance().getIP() + "/scapapi/sysmessage/querypublic?pageIndex=1&pageSize=" + 20;
        StringRequest request = new StringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                ResponseBean bean = JsonParseUtil.parseBean(s, ResponseBean.class);
                if (bean.getCode() == 200) {
                     String rows = JsonParseUtil.getString(bean.getData(), "rows");
                     tempList = JsonParseUtil.getArray(rows, NotifyMsgBean.class);
                    newsTitles.clear();

                    if(tempList!=null){
                        for (int i = 0; i < tempList.size(); i ++) {
                            newsTitles.add(tempList.get(i).getTitle());
                        }
                    }
                    newsAdapter.setData(newsTitles);
                    news.startFlipping();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Finds the name's index in apparr. The loop does not break, so the last match would win. That
     * index selects the package name and the download page. An installed package is launched, a
     * missing one sends an ACTION_VIEW intent for its download URL, and a name not in apparr does
     * nothing.
     */
    private void startOtherApp(String appName) {
        String[] packageName_1 = new String[]{"com.rmt.iwuqi", "com.helplove.shbf", "com.leapp.yapartywork", "com.dybag", "cn.xuexi.android",
                "com.hongyin.cloudclassroom_sxgbjy", "com.cmcc.hebao","com.tmri.app.main", "com.eg.android.AlipayGphone", "com.MobileTicket",
                "cn.gov.tax.its", "com.android.bankabc", "cmb.pb"};
        String[] downUrl_1 = new String[]{"http://app-download.example/download/apk/app.apk", "http://www.zgshfp.com.cn/WebAct/webdownload.html?act=1",
                "http://203.0.113.10:8007/yanan/down.html", "http://www.dyxsb.net:8083/downloadApp", "https://h5.xuexi.cn/page/download.html",
                "http://cs.gwypx.com.cn/sx/", "https://p.10086.cn/info/wap/sjqb/cpb/jsym/index.html", "https://static.122.gov.cn/download/app/download.html",
                "https://mobile.alipay.com/index.htm", "https://dynamic.12306.cn/otn/appDownload/download", "https://its.etax-gd.gov.cn/download.html",
                "http://mobile.abchina.com/download/clientDownload/zh_CN/MB_Index.aspx", "https://u.ebank.cmbchina.com/CmbBank_MB/UI/Public/DownLoadMB.aspx",
                };

        int index = -1;
        for (int i = 0; i < apparr.length; i++) {
            if (apparr[i].equals(appName)) {
                index = i;
            }
        }
        String downUrl = "";
        if (index != -1) {
            String packageName = packageName_1[index];
            if (checkPackInfo(packageName)) {
                OpenOtherApp.openPackage(getActivity(), packageName);
            } else {
                downUrl = downUrl_1[index];
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(downUrl);
                intent.setData(uri);
                startActivity(intent);
            }

        }


    }


    /**
     * 判断相应的包名是否存在，packageName_1为包名的字符串
     *
     * @param packageName_1
     * @return
     */
    private boolean checkPackInfo(String packageName_1) {
        // getPackageInfo throws NameNotFoundException for an absent package, leaving packageInfo
        // null so the method returns false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(packageName_1, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * With state 0 the user's app grid is fetched and shown. Otherwise the lists are cleared and
     * the tab row takes its place. No request is sent in that case.
     */
    public void getCommons() {
        if (App.getInstance().getUserLoginState() == 0) {
            tabLayout.setVisibility(View.GONE);
            common_gv.setVisibility(View.VISIBLE);
            SharedPreferences s = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
            // role_type is read once, before the request is sent; when it is absent the default -1
            // applies, and only the value 1 adds the two extra built-in entries.
            int roleType = s.getInt("role_type", -1);
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/appcenter/appitem/querybyuser?userId=" + App.getInstance().getUserId_2(), new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String s) {

                    datas.clear();
                    dataList.clear();
                    ResponseBean beans = JsonParseUtil.getBean(s, ResponseBean.class);

                    List<AppBean> tmpdatas = JsonParseUtil.getArray(beans.getData(), AppBean.class);


                    datas.addAll(tmpdatas);
                    // Build order decides grid positions. With roleType 1, positions 0 to 2 are
                    // the three built-ins, 3 to 15 the apparr entries and 16 onward the server
                    // apps. With any other role the server apps start at 14.
                    AppBean visualizationBean = new AppBean();
                    visualizationBean.setName("可视化");
                    visualizationBean.setId(0);
                    dataList.add(visualizationBean);


                    if (roleType == 1) {
                        AppBean liveBean = new AppBean();
                        liveBean.setName("我在现场");
                        liveBean.setId(1);
                        dataList.add(liveBean);

                    }
                    if (roleType == 1) {
                        AppBean leaderBean = new AppBean();
                        leaderBean.setName("领导看板");
                        dataList.add(leaderBean);

                    }

                    for (int i = 0; i < apparr.length; i++) {
                        AppBean bean = new AppBean();
                        bean.setName(apparr[i]);
                        bean.setExpired(20);
                        bean.setAppIcon(appIcon[i]);
                        dataList.add(bean);
                    }
                    dataList.addAll(datas);

                    applicationAdapter = new HorizontalListAdapter(getContext(), dataList);
                    common_gv.setAdapter(applicationAdapter);

                    // Called after the adapter is set, so the grid height is computed from the new
                    // item count.
                    UIUtils.setGridViewHeight(common_gv);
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
            tabLayout.setVisibility(View.VISIBLE);
            common_gv.setVisibility(View.GONE);


        }
    }

    /**
     * Autoplay switches slides every 5000 ms, and the click listener reads the banners field at
     * click time, so it always sees the latest getBanner result.
     */
    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(4);
        banner.setIndicatorGravity(6);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);

        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // The click position is reduced by one before indexing banners, so the listener's
                // positions are treated as starting at 1.
                String url = banners.get(position - 1).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http")) {
                        Intent intent = new Intent(getContext(), AppContainerActivity.class);
                        intent.putExtra("appUrl", url);
                        LogUtils.e(url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (url.startsWith("native://app/detail")) {
                        String idParams = url.substring(url.lastIndexOf("?") + 1, url.length());
                        String[] paramsArr = idParams.split("&");
                        String id = "";
                        for (int i = 0; i < paramsArr.length; i++) {
                            if (paramsArr[i].contains("id=")) {
                                id = paramsArr[i].substring(3, paramsArr[i].length());
                            }
                        }

                        // The intent is built against the activity AppManager reports as topmost
                        // rather than this fragment's own activity.
                        Intent intent = new Intent(AppManager.getInstance().getTopActivity(), OpenUpActivity.class);
                        intent.putExtra("appId", Integer.valueOf(id));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void viewsClick(View v) {

    }



    @OnClick({R.id.mail, R.id.tv_add_app, R.id.shenpi, R.id.yunpan, R.id.common3, R.id.common1, R.id.layout_news_more, 2131297134})
    public void onViewClicked(View view) {
        // Stores this view click for replay. The login request codes differ by view: mail uses 1,
        // the add-app and yunpan views 2, common3 and common1 3, and shenpi REQUEST_CODE.
        // onActivityResult treats 1, 2 and 3 alike. The news "more" link opens without any login
        // check.
        pendingTile = () -> onViewClicked(view);
        switch (view.getId()) {
            case R.id.mail:
                if (App.getInstance().getUserLoginState() == 0) {
                    startActivity(new Intent(getActivity(), MailActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);

                }
                break;
            case R.id.tv_add_app:
                if (App.getInstance().getUserLoginState() == 0) {
                    startActivity(new Intent(getActivity(), HomeAddAppActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 2);
                }
                break;
            case R.id.shenpi:
                // Unlike the other views this branch tests the cached loginState, matching case 3
                // of the public grid, which opens the same URL.
                if (loginState == 0) {
                    Intent intent = new Intent(getActivity(), AppContainerActivity.class);
                    intent.putExtra("appUrl", App.getInstance().getWebAppUrlSuffix());
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), REQUEST_CODE);
                }
                break;
            case R.id.yunpan:
                if (App.getInstance().getUserLoginState() == 0) {
                    startActivity(new Intent(getActivity(), NetDiskActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 2);
                }
                break;
            case R.id.common3:
                if (App.getInstance().getUserLoginState() == 0) {
                    startActivity(new Intent(getActivity(), DataVisualActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 3);
                }
                break;
            case R.id.common1:
                if (App.getInstance().getUserLoginState() == 0) {
                    getActivity().startActivity(new Intent(getActivity(), ActivityPlayerList.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 3);

                }
                break;
            case R.id.layout_news_more:
                startActivity(new Intent(getActivity(), ActivityNewsList.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cache is refreshed before refresh() so later taps see the current state.
        loginState = App.getInstance().getUserLoginState();
        refresh();
    }

    /**
     * Replaced as a whole by each getBanner response; the banner click listener indexes this list.
     */
    List<BannerBean> banners = new ArrayList<>();

    /**
     * Each image URL is the showimage endpoint with the banner's imagePath appended, e.g.
     * imagePath "a/b.png" gives IP + "/scapapi/banner/showimage?filePath=a/b.png". Images are
     * stretched with FIT_XY and drawn through Glide with GlideRoundTransform, using the
     * application context.
     */
    private void getBanner() {
        StringRequest request = new StringRequest(Request.Method.GET, App.getInstance().getIP() + "/scapapi/banner/showbanner?typeId=2&positionId=1", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                ResponseBean beans = JsonParseUtil.getBean(s, ResponseBean.class);
                banners = JsonParseUtil.getArray(beans.getData(), BannerBean.class);
                images.clear();
                List<String> imagePaths = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    imagePaths.add(App.getInstance().getIP() + "/scapapi/banner/showimage?filePath=" + banners.get(i).getImagePath());
                }

                images.clear();
                images.addAll(imagePaths);
                banner.setImages(images, new Banner.OnLoadImageListener() {
                    @Override
                    public void OnLoadImage(ImageView imageView, Object o) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlideApp.with(imageView.getContext().getApplicationContext())
                                .load(o)
                                .transform(new GlideRoundTransform(imageView.getContext().getApplicationContext(), 5, 750, 354))
                                .into(imageView);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(request);
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again the state is re-read and everything reloads. When hidden the marquee
        // returns to a single blank item and tempList is emptied, so a tap cannot map to a notice
        // from an old load, and flipping stops.
        if (!hidden) {
            //如果fragment可见那么hidden=false
            loginState = App.getInstance().getUserLoginState();
            refresh();
        } else {
            newsTitles.clear();
            newsTitles.add("");
            tempList = new ArrayList<>();
            newsAdapter.setData(newsTitles);
            news.stopFlipping();
        }
    }

    /**
     * The five requests are queued one after another but their responses can arrive in any order;
     * each one updates only its own views and lists.
     */
    private void refresh() {
        getBanner();
        getContatcBubbles();
        getCommons();
        getNews();
        getNoticeList();
    }


    /**
     * With state 0 the pending contact-request count is fetched from the response's data string.
     * Any non-zero count switches to the bubble icon. Otherwise, or when the state is non-zero,
     * the plain icon is used.
     */
    private void getContatcBubbles(){
        if (App.getInstance().getUserLoginState() == 0) {
            HeaderStringRequest request1 = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/contacts/requestCount", new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String s) {
                    LogUtils.d("contact_get_request_count is ：" + s);
                    ResponseBean bean = JsonParseUtil.getBean(s, ResponseBean.class);
                    int count = Integer.parseInt(bean.getData());
                    if(count!=0){
                        contacts.setImageResource(R.mipmap.icon_tongxunlu_bubble);
                    }else{
                        contacts.setImageResource(R.mipmap.icon_tongxunlu);
                    }
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            });
            App.getInstance().getRequestQueue().add(request1);
        }else{
            contacts.setImageResource(R.mipmap.icon_tongxunlu);
        }
    }








    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE is used only by the shenpi tile, and result 1 then opens the approvals page
        // as the tile does. Codes 1, 2 and 3 refresh the page on result 1 and open the tapped tile.
        if (requestCode == REQUEST_CODE) {//登录返回
            if (resultCode == 1) {
                Intent intent = new Intent(getActivity(), AppContainerActivity.class);
                intent.putExtra("appUrl", App.getInstance().getWebAppUrlSuffix());
                startActivity(intent);
            }
        } else if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            if (resultCode == 1) {
                refresh();
                // loginState is updated before pendingTile runs, so a replayed tile that checks
                // the cached field sees the state after login. refresh() asks App directly and
                // does not depend on this order.
                loginState = App.getInstance().getUserLoginState();
                if (pendingTile != null) {
                    pendingTile.run();
                }
            }
        }

    }

    /**
     * An inner class, so its click handler can reach getActivity, startActivity and the fragment's
     * tempList.
     */
    class MarqueeViewAdapter extends XMarqueeViewAdapter<String> {
        private Context mContext;
        public MarqueeViewAdapter(List<String> mDatas,Context context) {
            super(mDatas);
            mContext = context;
        }

        @Override
        public View onCreateView(XMarqueeView parent) {
            // Inflated without a parent, so the layout is not attached here; the marquee adds the
            // view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item_view,null);
            return view;
        }

        @Override
        public void onBindView(View parent, View convertView, final int position) {
            TextView tv = convertView.findViewById(R.id.marquee_tv_one);
            tv.setText(mDatas.get(position));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =  new Intent(getActivity(), MsgDetailActivity.class);
                    intent.putExtra("msgType","systemPublic");
                    // The title at a position pairs with tempList at that same index. Clicks on
                    // positions past the end of tempList, such as the blank placeholder, start
                    // nothing.
                    if(tempList!=null && tempList.size()>position){
                        intent.putExtra("notificationId",tempList.get(position).getId());
                        startActivity(intent);
                    }

                }
            });
        }
    }
}
