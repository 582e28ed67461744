/*
 * Hosts one of several feature fragments in the shared container, chosen by the integer extra
 * "type". Type 0 shows the task home, 1 the session home, 2 the schedule, and 6 a government
 * search; any other value leaves the container empty. The schedule fragment is always created, and
 * its isVisable flag is set only when it is shown, so the lifecycle hooks below call resetDay only
 * in that case.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.feature.app_center.government.GovernmentSearchFragment;
import com.telvoza.app_manager.feature.inner.schedule.FragmentSchedule;
import com.telvoza.app_manager.feature.inner.session.FragmentSessionHome;
import com.telvoza.app_manager.feature.inner.task.FragmentTaskHome;

public class PublicAppActivity extends BaseActivity {
    private FragmentSchedule fragmentSchdeule;
/**
 * -1 is the default when the intent has no "type" extra, and with it no fragment is added.
 */
private int type=-1;
    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public void initView(View view) {
        type=getIntent().getIntExtra("type",-1);
        // Created before the type is checked, so the null checks below always pass and the
        // isVisable flag alone decides whether resetDay runs.
        fragmentSchdeule=new FragmentSchedule();
        if (type!=-1){
            if (type==0){
                setDefaultFragment(R.id.activiy_container,new FragmentTaskHome());
            }else if (type==1){
                setDefaultFragment(R.id.activiy_container,new FragmentSessionHome());
            }else if (type==2){
                setDefaultFragment(R.id.activiy_container,fragmentSchdeule);
                // Set after the fragment is added; onStart, onResume and onPause rely on this
                // flag.
                fragmentSchdeule.isVisable=true;
            }else if (type==6){
                setDefaultFragment(R.id.activiy_container,new GovernmentSearchFragment());
            }

        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public View bindView() {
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
    /**
     * resetDay runs on start, resume and pause alike, so the schedule is reset each time the
     * screen leaves or comes back into view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (fragmentSchdeule!=null&&fragmentSchdeule.isVisable){
            fragmentSchdeule.resetDay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fragmentSchdeule!=null&&fragmentSchdeule.isVisable){
            fragmentSchdeule.resetDay();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (fragmentSchdeule!=null&&fragmentSchdeule.isVisable){
            fragmentSchdeule.resetDay();
        }
    }
}
