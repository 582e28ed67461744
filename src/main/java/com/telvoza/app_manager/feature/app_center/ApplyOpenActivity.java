/*
 * Hosts the apply-to-open form in a single container and holds the administrator chosen for the
 * request. initView copies the launching intent's extras into a new ApplyOpenAppFrag before
 * installing it, and the fragment reads the chosen administrator back through getSelectAdmin.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;

public class ApplyOpenActivity extends BaseActivity {

    /**
     * Null until setSelectAdmin is called; the fragment will not submit while it is null.
     */
    private AdminBean selectAdmin;

    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        ApplyOpenAppFrag applyOpenAppFrag = new ApplyOpenAppFrag();
        Intent intent = getIntent();
        applyOpenAppFrag.setIconUrl(intent.getStringExtra("iconUrl"));
        applyOpenAppFrag.setAppName(intent.getStringExtra("appName"));
        applyOpenAppFrag.setProvider(intent.getStringExtra("provider"));
        applyOpenAppFrag.setDepts(intent.getStringArrayListExtra("depts"));
        // A missing appID extra becomes -1, and a missing type extra becomes 0.
        applyOpenAppFrag.setAppID(intent.getIntExtra("appID", -1));
        applyOpenAppFrag.setType(intent.getIntExtra("type", 0));
        applyOpenAppFrag.setRemarks(intent.getStringExtra("remarks"));
        setDefaultFragment(R.id.activiy_container, applyOpenAppFrag);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    public void setSelectAdmin(AdminBean selectAdmin) {
        this.selectAdmin = selectAdmin;
    }


    public AdminBean getSelectAdmin() {
        return selectAdmin;
    }
}
