/*
 * Hosts a CommentFragment for the app id passed in the start bundle and adds it to the container
 * layout.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;

public class CommentListActivity extends BaseActivity {

    CommentFragment commentFragment;

    int appId;

    @Override
    public void initParms(Bundle parms) {
        if (parms!=null) {
            // A missing key gives -1, and with no bundle appId stays 0; either value is sent as is
            // in the comment query.
            appId = parms.getInt("appId",-1);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public void initView(View view) {
        commentFragment=new CommentFragment();
        // The comment request starts here, before the fragment is added, so the fragment has to
        // keep a response that arrives before its views exist.
        commentFragment.setAppId(appId);
        addFragmentToActivity(R.id.activiy_container,commentFragment,"");
    }

    @Override
    public void setListener() {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
