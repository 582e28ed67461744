/*
 * Shows a filter screen for a task list: a time range, a task status and a task type, each picked
 * from its own grid. The starting choices come from the "taskType", "stage" and "dayNum" intent
 * extras. updateView builds the three grids, each with a SelectListAdapter told which index to
 * highlight, and every item tap moves that highlight and updates the matching field. The clear
 * button restores the defaults and rebuilds the grids. The confirm button returns the choices in a
 * SelectBeanEvn with result code 100, and a touch outside the content closes the screen without a
 * result.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.leader.model.SelectBeanEvn;
import com.telvoza.app_manager.utils.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择任务状态 阶段 紧急度
 */
public class SelectTaskTypeActivity extends Activity implements View.OnClickListener {
    MyGridView selectTimeGv, selectStatusGv, selectTypeGv;
    Button clearBtn, resultBtn;
    /**
     * The labels run parallel to timeDataArr: position i shows timeArr[i] and selects
     * timeDataArr[i] days.
     */
    String[] timeArr = {"近7天", "近30天", "近90天"};
    int[] timeDataArr = {7, 30, 90};
    String[] statusArr = {"全部", "任务完结", "推进中", "任务超时", "任务中止"};
    /**
     * Status codes are not in grid order. Tapping position 1 ("任务完结") sends 4, and tapping
     * position 3 sends 5.
     */
    int[] statusDataArr = {0, 4, 1, 5, 2};
    /**
     * The task type sent back is the grid position itself, so 0 is "全部", 1 is urgent and 2 is
     * normal.
     */
    String[] typeArr = {"全部", "紧急任务", "普通任务"};
    SelectListAdapter timeListAdapter, statusListAdapter, typeListAdapter;
    List<String> timeDatas = new ArrayList<>();
    List<String> statusDatas = new ArrayList<>();
    List<String> typeDatas = new ArrayList<>();
    private int taskType;
    private int time = 30;
    private int taskStatus = 0;
    private int stage = 0;



    FrameLayout content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.item_tasktype_dailog);
        initView();
    }


    private void initView() {
        taskType = getIntent().getIntExtra("taskType", 0);
        stage = getIntent().getIntExtra("stage", 0);
        // Status starts from the incoming stage, so confirming without touching the status grid
        // returns that stage.
        taskStatus = stage;
        time = getIntent().getIntExtra("dayNum", 30);
        selectTimeGv = (MyGridView) findViewById(R.id.gv_select_time);
        selectStatusGv = (MyGridView) findViewById(R.id.gv_select_status);
        content = (FrameLayout) findViewById(R.id.rnauth_container);
        selectTypeGv = (MyGridView) findViewById(R.id.gv_select_type);
        clearBtn = (Button) findViewById(R.id.clear_btn);
        resultBtn = (Button) findViewById(R.id.result_btn);
        clearBtn.setOnClickListener(this);
        resultBtn.setOnClickListener(this);
        updateView();
    }

    private void updateView() {
        // Starting at 1 means a dayNum that matches no option, such as 14, highlights the 30-day
        // entry.
        int selectPos = 1;
        timeDatas.clear();
        statusDatas.clear();
        typeDatas.clear();
        for (int i = 0; i < timeArr.length; i++) {
            timeDatas.add(timeArr[i]);
            if (time == timeDataArr[i]) {
                selectPos = i;
            }
        }
        // A clickable container consumes taps on the panel, so only taps outside it reach
        // onTouchEvent and close the screen.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        timeListAdapter = new SelectListAdapter(SelectTaskTypeActivity.this, timeDatas, selectPos);
        selectTimeGv.setAdapter(timeListAdapter);
        selectTimeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeListAdapter.selectTopic(position);
                time = timeDataArr[position];
            }
        });

        // Reset to 0, so a stage matching no status code highlights "全部".
        selectPos = 0;
        for (int i = 0; i < statusArr.length; i++) {
            statusDatas.add(statusArr[i]);
            if (stage == statusDataArr[i]) {
                selectPos = i;
            }
        }
        statusListAdapter = new SelectListAdapter(SelectTaskTypeActivity.this, statusDatas, selectPos);
        selectStatusGv.setAdapter(statusListAdapter);
        selectStatusGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                statusListAdapter.selectTopic(position);
                taskStatus = statusDataArr[position];
            }
        });

        for (int i = 0; i < typeArr.length; i++) {
            typeDatas.add(typeArr[i]);
        }
        // The incoming taskType is used directly as the highlighted index.
        typeListAdapter = new SelectListAdapter(SelectTaskTypeActivity.this, typeDatas, taskType);
        selectTypeGv.setAdapter(typeListAdapter);
        selectTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeListAdapter.selectTopic(position);
                taskType = position;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch no view consumed finishes the activity without setting a result.
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_btn:
                // Clearing only resets the fields and rebuilds the highlights; nothing is returned
                // until confirm is pressed.
                time = 30;
                stage = 0;
                taskStatus = 0;
                taskType = 0;
                updateView();
                break;
            case R.id.result_btn:
                Intent intent = new Intent();
                SelectBeanEvn selectBeanEvn = new SelectBeanEvn();
                selectBeanEvn.setTaskStatus(taskStatus);
                selectBeanEvn.setTaskType(taskType);
                selectBeanEvn.setTime(time);
                intent.putExtra("selectBeanEvn",selectBeanEvn);
                // The caller has to match result code 100 rather than RESULT_OK to read the
                // "selectBeanEvn" extra.
                setResult(100,intent);
                finish();
                break;
        }
    }
}
