/*
 * Hosts the ISV detail screen. It reads an isvId string and an isAdmain flag from the launch
 * bundle, then passes both unchanged as the arguments of a new ISVDetailFragment placed in the
 * container layout.
 */
package com.telvoza.app_manager.feature.app_center.isv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;

public class ISVDetailActivity extends BaseActivity{

    String isvId;
    boolean isAdmain = false;
    ISVDetailFragment isvDetailFragment;
    @Override
    public void initParms(Bundle parms) {
        if(parms!=null){
            // A missing isvId becomes an empty string and a missing isAdmain stays false. If parms
            // itself is null, the fields keep null and false.
            isvId = parms.getString("isvId","");
            isAdmain = parms.getBoolean("isAdmain");
        }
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
    public void initView(View view) {
        // Relies on initParms having run first, since the fragment arguments are copied from the
        // fields at this point.
        isvDetailFragment = new ISVDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("isvId",isvId);
        bundle.putBoolean("isAdmain",isAdmain);
        isvDetailFragment.setArguments(bundle);
        addFragmentToActivity(R.id.activiy_container,isvDetailFragment,"");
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
