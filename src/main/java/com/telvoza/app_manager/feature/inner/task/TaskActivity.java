/*
 * Hosts one task fragment in activity_container, chosen from the intent. With no defaultFrag
 * extra, or an empty one, it shows FragmentTaskDetail; otherwise it shows the named fragment.
 * Either fragment receives the taskId extra.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;

public class TaskActivity extends BaseActivity {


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

        // taskId is -1 when the extra is absent, as happens when the new-task button starts this
        // activity.
        long taskId = getIntent().getLongExtra("taskId", -1);
        int type = getIntent().getIntExtra("type", -1);
        String defaultFrag = "FragmentTaskDetail";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("defaultFrag")))
            defaultFrag = getIntent().getStringExtra("defaultFrag");
        // Only the two names below add a fragment; any other defaultFrag value leaves the
        // container empty.
        switch (defaultFrag) {
            case "FragmentTaskDetail":
                FragmentTaskDetail detail = new FragmentTaskDetail();
                detail.setTaskId(taskId);
                setDefaultFragment(R.id.activiy_container, detail);
                break;
            case "FragmentNewTask":
                FragmentNewTask newTask = new FragmentNewTask();
                newTask.setTaskId(taskId);
                setDefaultFragment(R.id.activiy_container, newTask);
                break;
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
