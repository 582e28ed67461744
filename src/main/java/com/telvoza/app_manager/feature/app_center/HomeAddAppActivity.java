/*
 * Shows the app center screen with its back button turned on, hosted in the shared container
 * layout; the other lifecycle hooks do nothing.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.feature.main_layout.AppCenterFragment;

public class HomeAddAppActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public void initView(View view) {
        AppCenterFragment fragment = new AppCenterFragment();
        // Set before the fragment is added, so the value is already in place when the fragment
        // builds its views.
        fragment.setShowBack(true);
        setDefaultFragment(R.id.activiy_container, fragment);
    }

    @Override
    public void setListener() {

    }

    @Override
    public View bindView() {
        // Returning null lets the base class use bindLayout instead.
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }


}
