/*
 * Hosts one of two schedule fragments chosen by intent extras and announces its own teardown.
 * initView picks FragmentNewSchedule or FragmentScheduleDetail by the "defaultFrag" extra. It
 * hands the fragment the "scheduleId" extra, plus the "key" extra for the detail screen, and
 * places it in the container of activity_container. onDestroy posts a sticky "scheduleUpdate"
 * OperaEvent.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;

import org.greenrobot.eventbus.EventBus;

public class ScheduleActivity extends BaseActivity {
    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {


    }

    @Override
    public void initView(View view) {
        String scheduleId = getIntent().getStringExtra("scheduleId");
        String key = getIntent().getStringExtra("key");
        getIntent().getIntExtra("type", -1);

        String defaultFragment = "";
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty covers that
        // case. defaultFragment is therefore never null, and the String switch below cannot throw.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("defaultFrag"))) {
            defaultFragment = getIntent().getStringExtra("defaultFrag");
        }

        switch (defaultFragment) {

            case "FragmentNewSchedule":
                FragmentNewSchedule fragmentNewSchedule = new FragmentNewSchedule();
                fragmentNewSchedule.setScheduleId(scheduleId);
                setDefaultFragment(R.id.activiy_container, fragmentNewSchedule);
                break;
            case "FragmentScheduleDetail":
                FragmentScheduleDetail fragmentScheduleDetail = new FragmentScheduleDetail();
                fragmentScheduleDetail.setScheduleId(scheduleId);
                fragmentScheduleDetail.setKey(key);
                setDefaultFragment(R.id.activiy_container, fragmentScheduleDetail);
                break;
            // An unknown or missing name attaches no fragment, leaving the container empty.
            default:break;
        }
    }

    @Override
    public void setListener() {

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy with an empty payload; because it is sticky, it reaches
        // subscribers that register later.
        EventBus.getDefault().postSticky(new OperaEvent("scheduleUpdate", ""));
    }
}
