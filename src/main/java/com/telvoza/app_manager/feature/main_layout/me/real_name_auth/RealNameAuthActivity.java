/*
 * Only sets up the screen: it uses the generic container layout and places the first fragment in
 * initView. The other hooks are empty, so it reads no extras, starts no requests and handles no
 * clicks itself.
 */
package com.telvoza.app_manager.feature.main_layout.me.real_name_auth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;

/**
 * 实名认证: hosts FragAuthHome, which moves on to FragAuthResult in the same container.
 */
public class RealNameAuthActivity extends BaseActivity {

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        setDefaultFragment(R.id.activiy_container, new FragAuthHome());
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
