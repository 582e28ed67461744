/*
 * Hosts the leader screen, a bottom bar of three tabs that switches news, statistics and task
 * fragments inside one content container, and reacts to EventBus OperaEvents that recolor the
 * status bar, show or hide the tab bar, or refresh the task fragment. onCreate sets the layout,
 * registers for events, hides the action bar and locks portrait, then runs initView, setListener
 * and checkPermission in that order. Every tab change goes through clickTab, which builds one
 * transaction: hide all created fragments, add or show the chosen one, restyle the tab bar. The
 * color field carries the last '#' event into later 'list_detail' events.
 */
package com.telvoza.app_manager.feature.leader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.leader.base.LeaderBaseActivity;
import com.telvoza.app_manager.feature.leader.base.StatusBarUtilLeader;
import com.telvoza.app_manager.feature.message.NotifyActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.kongzue.dialog.v2.TipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//领导app
public class MainLeaderActivity extends LeaderBaseActivity implements View.OnClickListener {

    /**
     * Request code sent with the runtime permission request in checkPermission.
     */
    private static final int REQ_PERMISSION_CODE = 0x100;
    /**
     * Shared Volley request queue, taken from the App instance in onCreate.
     */
    RequestQueue queue;

    /**
     * Each fragment is null until its tab is first selected, or until onAttachFragment picks up
     * one the system restored. Null tells setFragment to create it and hideFrament to skip it.
     */
    private LeaderNewsFragment leaderNewsFragment;
    private LeaderStatisticsFragment leaderStatisticsFragment; //统计
    private LeaderTaskFragment leaderTaskFragment;

    private FrameLayout newsFrameLayout;
    private FrameLayout staticFrameLayout;
    private FrameLayout taskFrameLayout;

    private TextView newseTextView;
    private TextView staticsTextView;
    private TextView taskTextView;

    private ImageView app_center_img = null;
    private ImageView news_image_view = null;
    private ImageView statics_image_view = null;
    private ImageView task_image_view = null;

    private Fragment menuStyle;

    FrameLayout tabLayout;
    RelativeLayout tablayRl;
    FrameLayout content;

    /**
     * Last status bar color string received in an event that starts with '#'. It stays empty until
     * such an event arrives and decides tab bar visibility for 'list_detail' events.
     */
    String color = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered with AppManager and with EventBus before any views exist. The
        // matching EventBus unregister is in onDestroy.
        queue = App.getInstance().getRequestQueue();
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_leader_main);
        EventBus.getDefault().register(this);
        //去标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //禁用屏幕旋转
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initView has to run before setListener, because setListener uses the tab layouts that
        // initView looks up.
        initView();
        setListener();
        checkPermission();
    }

    @Override
    public void onClick(View view) {
        widgetClick(view);
    }

    /**
     * Maps each tab container's id to a position: news 0, statistics 1, task 2. Clicks from any
     * other id do nothing.
     */
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.newsLayout: {
                clickTab(0);
                break;
            }
            case R.id.staticsLayout: {
                clickTab(1);
                break;
            }
            case R.id.taskLayout: {
                clickTab(2);
                break;
            }
        }
    }

    /**
     * 初始化所有view
     */
    public void initView() {
        // These lookups must all finish before clickTab(0) below, because setMenuStyle and
        // clearStyle change these image and text views.
        newsFrameLayout = (FrameLayout) findViewById(R.id.newsLayout);
        staticFrameLayout = (FrameLayout) findViewById(R.id.staticsLayout);
        taskFrameLayout = (FrameLayout) findViewById(R.id.taskLayout);

        news_image_view = (ImageView) findViewById(R.id.newsImageView);
        statics_image_view = (ImageView) findViewById(R.id.staticsImageView);
        task_image_view = (ImageView) findViewById(R.id.taskImageView);

        newseTextView = (TextView) findViewById(R.id.newsTextView);
        staticsTextView = (TextView) findViewById(R.id.staticsTextView);
        taskTextView = (TextView) findViewById(R.id.taskTextView);
        tabLayout = (FrameLayout) findViewById(R.id.tablayout_all_l);
        tablayRl = (RelativeLayout) findViewById(R.id.tablay_rl);
        content = (FrameLayout) findViewById(R.id.content);
        //默认
        clickTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 底部tab点击监听
     */
    public void setListener() {
        newsFrameLayout.setOnClickListener(this);
        staticFrameLayout.setOnClickListener(this);
        taskFrameLayout.setOnClickListener(this);
    }

    /**
     * 点击下边的切换tab
     */
    public void clickTab(int postion) {
        // One transaction hides every existing fragment, then adds or shows the chosen one, so
        // only one fragment is visible at a time. commitAllowingStateLoss does not throw if state
        // has already been saved, but a change made then can be lost when the activity is
        // restored.
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        hideFrament(transaction);
        setFragment(postion, transaction);
        setMenuStyle(postion);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 设置fragment类型
     */
    private void setFragment(int postion, FragmentTransaction transaction) {
        // The first selection of a tab creates its fragment and adds it to the content container.
        // Later selections only show the kept instance, so each fragment's state survives tab
        // switches. A position outside 0 to 2 adds nothing, which leaves every fragment hidden.
        switch (postion) {
            case 0: {
                if (leaderNewsFragment == null) {
                    leaderNewsFragment = new LeaderNewsFragment();
                    transaction.add(R.id.content, leaderNewsFragment);
                    transaction.show(leaderNewsFragment);
                } else {
                    transaction.show(leaderNewsFragment);
                }
                break;
            }
            case 1: {
                if (leaderStatisticsFragment == null) {
                    leaderStatisticsFragment = new LeaderStatisticsFragment();
                    transaction.add(R.id.content, leaderStatisticsFragment);
                    transaction.show(leaderStatisticsFragment);
                } else {
                    transaction.show(leaderStatisticsFragment);
                }
                break;
            }
            case 2: {
                if (leaderTaskFragment == null) {
                    leaderTaskFragment = new LeaderTaskFragment();
                    transaction.add(R.id.content, leaderTaskFragment);
                    transaction.show(leaderTaskFragment);
                } else {
                    transaction.show(leaderTaskFragment);
                }
                break;
            }
        }
    }

    /**
     * Only fragments that already exist are hidden; tabs never opened are skipped.
     */
    private void hideFrament(FragmentTransaction transaction) {
        if (leaderNewsFragment != null) {
            transaction.hide(leaderNewsFragment);
        }
        if (leaderStatisticsFragment != null) {
            transaction.hide(leaderStatisticsFragment);
        }
        if (leaderTaskFragment != null) {
            transaction.hide(leaderTaskFragment);
        }
    }

    /**
     * 设置menu的风格
     */
    public void setMenuStyle(int postion) {
        // Every tab is reset to its _pre icon and hint color, then the chosen tab gets its _after
        // icon and colorPrimary. For example, clickTab(2) leaves news and statistics plain and
        // highlights task. An unknown position leaves all three plain.
        clearStyle();
        switch (postion) {
            case 0:
                news_image_view.setImageDrawable(getResources().getDrawable(R.mipmap.icon_leadernews_after));
                newseTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                statics_image_view.setImageDrawable(getResources().getDrawable(R.mipmap.icon_statistics_after));
                staticsTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                task_image_view.setImageDrawable(getResources().getDrawable(R.mipmap.icon_leadertask_after));
                taskTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    private void clearStyle() {
        news_image_view.setImageDrawable(getResources().getDrawable(R.mipmap.icon_leadernews_pre));
        newseTextView.setTextColor(getResources().getColor(R.color.hint));
        statics_image_view.setImageDrawable(getResources().getDrawable(R.mipmap.icon_statistics_pre));
        staticsTextView.setTextColor(getResources().getColor(R.color.hint));
        task_image_view.setImageDrawable(getResources().getDrawable(R.mipmap.icon_leadertask_pre));
        taskTextView.setTextColor(getResources().getColor(R.color.hint));
    }

    /**
     * NotifyActivity opens only when the request code and the result code are both 1. Any other
     * pair is handled by super alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            Intent goMessageIntent = new Intent(this, NotifyActivity.class);
            this.startActivity(goMessageIntent);
        }
    }

    /**
     * When the system restores this activity, the FragmentManager reattaches the saved fragments
     * while the fields are still null. Storing them here keeps setFragment from adding a second
     * copy on top. The null checks keep the first instance of each type.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (leaderNewsFragment == null && fragment instanceof LeaderNewsFragment) {
            leaderNewsFragment = (LeaderNewsFragment) fragment;
        }
        if (leaderStatisticsFragment == null && fragment instanceof LeaderStatisticsFragment) {
            leaderStatisticsFragment = (LeaderStatisticsFragment) fragment;
        }
        if (leaderTaskFragment == null && fragment instanceof LeaderTaskFragment) {
            leaderTaskFragment = (LeaderTaskFragment) fragment;
        }
    }

    /**
     * 检测权限
     */
    private boolean checkPermission() {
        // Runtime permission checks apply only from Android M on. Below that the method returns
        // true without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            // Each of the seven permissions is checked on its own, and only those not yet granted
            // are collected.
            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // All missing permissions are requested in one dialog. False means a request was made,
            // not that anything was denied, and onCreate ignores the result.
            if (permissions.size() != 0) {
                // toArray allocates a larger array whenever more than one permission is missing,
                // so every collected name is sent.
                ActivityCompat.requestPermissions(MainLeaderActivity.this,
                        permissions.toArray(new String[1]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so it can touch views and show toasts
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent operaEvent) {
        // Branches are tested in order and the first match wins. The token branch needs an exact
        // match on both opera and msg, while the later ones use contains or startsWith on opera.
        if (operaEvent.getOpera().equals("tokenFailed") && operaEvent.getMsg().equals("showDialog")) {
            TipDialog.show(this, "", 2);
        } else if (operaEvent.getOpera().contains("micapp_board")) {
            Toast.makeText(this, operaEvent.getMsg(), Toast.LENGTH_SHORT).show();
            if (leaderTaskFragment != null) {
                leaderTaskFragment.refresh();
            }
        } else if (operaEvent.getOpera().contains("list_detail")) {
            // The tab bar stays visible only if the last color event was exactly "#fff". After
            // "#333333", or before any color event while color is still empty, it is hidden.
            if (color.equals("#fff")) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        } else if (operaEvent.getOpera().contains("list_ll")) {
            tabLayout.setVisibility(View.VISIBLE);
        } else if (operaEvent.getOpera().startsWith("#")) {
            tabLayout.setVisibility(View.VISIBLE);
            color = operaEvent.getOpera();
            if (!TextUtils.isEmpty(operaEvent.getOpera())) {
                // Strings that Color.parseColor rejects fall back to bg_toolbar in
                // getResourcesColor instead of throwing.
                StatusBarUtilLeader.setColor(this, getResourcesColor(operaEvent.getOpera()), 0);
                if (operaEvent.getOpera().contains("#fff")) {
                    StatusBarUtilLeader.setLightMode(this);
                } else {
                    StatusBarUtilLeader.setDarkMode(this);
                }
            }
        }
    }

    private void setTaboor() {
        // Hides the status bar by setting the window's fullscreen flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtilLeader.setColor(this, getResources().getColor(R.color.bg_toolbar), 0);
        StatusBarUtilLeader.setDarkMode(this);
    }

    /**
     * Parses a color string and returns bg_toolbar if parsing throws. For example, "#3366CC" gives
     * that color, and "blue-ish" gives bg_toolbar.
     */
    public int getResourcesColor(String color) {
        int c = getResources().getColor(R.color.bg_toolbar);
        try {
            c = Color.parseColor(color);
        } catch (Exception e) {
        }
        return c;
    }

}
