/*
 * Hosts one of three rate-related fragments inside the shared container layout, chosen by the
 * "fragment" string extra of the launching intent. initView reads the task id, department id,
 * operation and id extras, with missing ints defaulting to -1. It hands each fragment only the
 * values it needs through that fragment's setters, then installs the fragment as the default one.
 * The remaining BaseActivity hooks are left empty.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.base.view.BaseFragment;

public class CheckIntentActivity extends BaseActivity {
    /**
     * These hold the intent values only long enough to pass them on to the chosen fragment.
     */
    private int taskId;
    private String deptId;
    private int operation;
    private int id;
    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public void initView(View view) {
        String tag = getIntent().getStringExtra("fragment");
        taskId = getIntent().getIntExtra("taskId", -1);
        deptId = getIntent().getStringExtra("deptId");
        operation = getIntent().getIntExtra("operation", -1);
        id = getIntent().getIntExtra("id", -1);
        // This stays null when the tag matches none of the three cases, and then no fragment is
        // installed.
        BaseFragment baseFragment = null;
        switch (tag){
            // The detail view receives the record id and the task id.
            case "RateDetailFragment":
                baseFragment = new RateDetailFragment();
                ((RateDetailFragment)baseFragment).setId(id);
                ((RateDetailFragment)baseFragment).setTaskId(taskId);
                break;
            case "UpdateRateFragment":
                // The update view receives the department, the task and the operation code.
                baseFragment = new UpdateRateFragment();
                ((UpdateRateFragment)baseFragment).setDeptId(deptId);
                ((UpdateRateFragment)baseFragment).setTaskId(taskId);
                ((UpdateRateFragment)baseFragment).setOperation(operation);
                break;
            case "UrgentRateFragment":
                // The urgent view is created without any of the intent values.
                baseFragment = new UrgentRateFragment();
                break;
        }
        if (baseFragment != null)
            setDefaultFragment(R.id.activiy_container, baseFragment);
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }
}
