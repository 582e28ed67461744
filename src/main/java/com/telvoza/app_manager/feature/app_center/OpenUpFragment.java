/*
 * Fragment that inflates the activity_open_up layout and stores an app id given through setAppId;
 * its init and click hooks are empty.
 */
package com.telvoza.app_manager.feature.app_center;

import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;

public class OpenUpFragment extends BaseFragment {

    String appId = "";

    @Override
    public int getLayoutID() {
        return R.layout.activity_open_up;
    }

    @Override
    public void initData() {

    }
    /**
     * Replaces the stored id; nothing here checks the value.
     */
    public void setAppId(String appId){
        this.appId = appId;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View v) {

    }
}
