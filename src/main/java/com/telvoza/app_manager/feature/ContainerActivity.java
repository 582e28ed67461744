/*
 * Hosts one fragment chosen by the string extra named fragment on the launching intent. The base
 * class supplies the container layout through bindLayout, and initView picks the fragment and
 * installs it into the container view.
 */
package com.telvoza.app_manager.feature;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.feature.main_layout.me.FragFeedBack;

public class ContainerActivity extends BaseActivity {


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
        FragFeedBack fragment = null;
        String flag = getIntent().getStringExtra("fragment");
        // Only the value FragFeedBack yields a fragment; any other value leaves it null, so
        // nothing is installed.
        switch (flag){
            case "FragFeedBack":
                fragment = new FragFeedBack();
                break;
        }
        if (fragment != null){
            setDefaultFragment(R.id.activiy_container, fragment);
        }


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
