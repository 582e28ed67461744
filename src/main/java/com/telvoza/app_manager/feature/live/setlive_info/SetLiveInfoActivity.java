/*
 * Host screen for setting up a live session that picks its first fragment from the stored
 * real-name auth state. A stored value of 1 shows FragLiveMain directly. Any other value shows
 * FragAuthHome marked with the type "live".
 */
package com.telvoza.app_manager.feature.live.setlive_info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.feature.main_layout.me.real_name_auth.FragAuthHome;

public class SetLiveInfoActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // The value comes from the "rnAuth" key in "user_manager" preferences. It defaults to -1
        // when the key was never written, so users with no stored state go to the auth fragment.
        int authState = getSharedPreferences("user_manager", MODE_PRIVATE).getInt("rnAuth", -1);
            if (authState==1){
                setDefaultFragment(R.id.activiy_container, new FragLiveMain());
            }else {
                FragAuthHome authHome = new FragAuthHome();
                authHome.setStrType("live");
                setDefaultFragment(R.id.activiy_container, authHome);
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
