/*
 * Shows the cloud-disk home screen and asks the server whether the personal and department file
 * entries are available. initViews, and every return from the hidden state, call getStatus, which
 * stores the two status strings and shows or hides the tiles. onViewClicked then reads the stored
 * personal status and either opens a child fragment through the hosting NetDiskActivity or shows a
 * tip. Child fragments replace this one in the activity's container, so onHiddenChanged is where
 * the home screen refreshes when the user comes back.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;

public class FragmentNetDiskHome extends BaseFragment {

    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.my_files)
    RelativeLayout myFiles;
    @BindView(R.id.dept_files)
    RelativeLayout deptFiles;
    @BindView(R.id.size)
    TextView size;
    /**
     * These hold the last values read from the server, and "1" means enabled. They start empty, so
     * a click before the first response, or after a failed one, gets the not-opened tip.
     */
    java.lang.String personalStatus = "";
    java.lang.String deptStatus = "";

    @Override
    public void viewsClick(View v) {
    }

    @Override
    public void initData() {
        
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initViews() {
        getStatus();
    }

    private void getStatus() {
        // The request is a POST with no body fields; the host comes from App.
        java.lang.String url = App.getInstance().getIP() + "/clouddisk/diskmanage/getStatus";
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url, new CustomResonse<java.lang.String>() {
            @Override
            public void onCustomResponse(java.lang.String s) {
                LogUtils.w(s);
                ResponseBean bean = JsonParseUtil.getBean(s, ResponseBean.class);
                // For example, usedSizeStr "1.2GB" and totalSizeStr "10GB" display as
                // "1.2GB/10GB". The size text changes only when the personal disk is enabled.
                personalStatus = JsonParseUtil.getString(bean.getData(), "isOpenUserDisk");
                if ("1".equals(personalStatus)) {
                    myFiles.setVisibility(View.VISIBLE);
                    java.lang.String usedSizeStr = JsonParseUtil.getString(bean.getData(), "usedSizeStr");
                    java.lang.String totalSizeStr = JsonParseUtil.getString(bean.getData(), "totalSizeStr");
                    size.setText(usedSizeStr + "/" + totalSizeStr);
                } else {
                    myFiles.setVisibility(View.GONE);
                }
                deptStatus = JsonParseUtil.getString(bean.getData(), "isOpenDeptDisk");
                if ("1".equals(deptStatus)) {
                    deptFiles.setVisibility(View.VISIBLE);
                } else {
                    deptFiles.setVisibility(View.GONE);
                }
            }
        }, new CustomErrorListener() {
            // Errors are ignored, so the tiles and stored statuses keep whatever the last
            // successful response set.
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_net_disk_home;
    }

    @OnClick({R.id.search, R.id.my_files, R.id.toolbar_left_btn, R.id.dept_files})
    public void onViewClicked(View view) {
        // Assumes the host is NetDiskActivity; any other host throws ClassCastException here on
        // the first click.
        NetDiskActivity activity = (NetDiskActivity) getActivity();
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                activity.onBackPressed();
                break;
            case R.id.search:
                // Any value other than "1" or "0", including the initial empty string, falls
                // through to the not-opened tip.
                if (personalStatus.equals("1")) {
                    FragmentNetDiskSearch search = new FragmentNetDiskSearch();
                    search.setPid(0);
                    activity.switchFragment(this, search, "FragmentNetDiskSearch", R.id.activiy_container);
                } else if (personalStatus.equals("0")) {
                    TipDialog.show(getContext(), "云盘已停用", 0);
                } else {
                    TipDialog.show(getContext(), "云盘未开通", 0);
                }
                break;
            case R.id.my_files:
                // A null status can only come from the parser, and it makes this click do nothing.
                if (personalStatus != null) {
                    if (personalStatus.equals("1")) {
                        FragmentNetDiskContainer container = new FragmentNetDiskContainer();
                        // The root folder is id 0, and the activity's pid is set to the same value
                        // so both agree on the current folder.
                        container.setPid(0);
                        activity.setPid(0);
                        container.setParentName("我的文件");
                        activity.switchFragment(this, container, "fragmentNetDiskContainer", R.id.activiy_container);
                    } else if (personalStatus.equals("0")) {
                        TipDialog.show(getContext(), "云盘已停用", 0);
                    } else {
                        TipDialog.show(getContext(), "云盘未开通", 0);
                    }
                }
                break;
            case R.id.dept_files:
                // There is no status check here. getStatus hides the department tile unless its
                // status is "1".
                activity.switchFragment(this, new FragDept(), "fragDeptHome", R.id.activiy_container);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Queries again when shown, so the quota and availability reflect changes made while a
        // child fragment was on top.
        if (!hidden) {
            getStatus();
        }
    }
}
