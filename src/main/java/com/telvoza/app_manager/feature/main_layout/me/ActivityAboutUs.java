/*
 * Shows an about screen, with bindLayout supplying fragment_about_us as its layout. initView sets
 * the icon image, makes the toolbar back button finish the activity, fills the version label from
 * the installed package's versionName and sets two fixed description texts. A double tap on the
 * icon opens ActivityDev. The other lifecycle hooks do nothing.
 */
package com.telvoza.app_manager.feature.main_layout.me;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.feature.main_layout.ActivityDev;

public class ActivityAboutUs extends BaseActivity {
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tv_version)
    TextView version;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.tv_content1)
    TextView content1;

    @Override
    public int bindLayout() {
        return R.layout.fragment_about_us;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle params) {

    }

    @Override
    public void initView(View view) {
        // The wrapper is attached as a touch listener, so it receives the icon's raw touch events
        // and calls onDoubleClick, which starts ActivityDev.
        icon.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                startActivity(ActivityDev.class);
            }
        }));
        icon.setImageResource(R.mipmap.wuqi_icon_c);
        back.setOnClickListener(v -> finish());
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for the basic PackageInfo fields, and versionName is one of them.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The label is a fixed prefix with versionName joined directly after it, with no
        // separator.
        version.setText("智慧吴起"+packageInfo.versionName);
        // The leading spaces in both texts act as paragraph indentation in the TextView.
        content.setText("     示例软件是专业从事智慧城市建设、运营、信息系统集成、建筑智能化系统工程及智能环境缔造的综合性高新技术企业，致力于成为全面的智慧城市运营商，为客户提供卓越的全面服务，以实现智慧化中国的理想。");
        content1.setText("    智慧吴起是示例软件自主研发的领先的“互联网+”政务APP，率先实现优化政务服务“一号一窗一网”的突破，改变市民的传统生活方式，为政务服务，城市管理等提供精准化的数据服务。");
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {

    }

}
