/*
 * Hosts one session screen chosen by the intent. initView reads a session id and a fragment name
 * from the extras, creates the matching fragment, and installs it in the container layout. The
 * session id is passed to the detail and new-session fragments but not to the search fragment.
 */
package com.telvoza.app_manager.feature.inner.session;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.feature.inner.task.FragmentSessionNew;

public class SessionActivity extends BaseActivity {
    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public void initView(View savedInstanceState) {
        // Defaults to -1 when the caller supplies no sessionId.
        long sessionId = getIntent().getLongExtra("sessionId",-1);
        String title = getIntent().getStringExtra("defaultFrag");
        if(!TextUtils.isEmpty(title)){
            title = getIntent().getStringExtra("defaultFrag");
        }
        // The defaultFrag extra must be present, since a switch on a null String throws
        // NullPointerException; an unknown name installs nothing and leaves the container empty.
        switch(title){
            case "FragmentSessionDetail":
                FragmentSessionDetail sessionDetail = new FragmentSessionDetail();
                sessionDetail.setSessionId(sessionId);
                setDefaultFragment(R.id.activiy_container,sessionDetail);
                break;
            case "FragmentSessionNew":
                FragmentSessionNew sessionNew = new FragmentSessionNew();
                sessionNew.setSessionId(sessionId);
                setDefaultFragment(R.id.activiy_container,sessionNew);
                break;
            case "FraggmentSessionSearch":
                setDefaultFragment(R.id.activiy_container,new FraggmentSessionSearch());
                break;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

}
