/*
 * Shows a paged, pull-to-refresh list of tasks fetched over HTTP and filtered by a tab (bigType)
 * and by task type, stage and month count. The filters come from the launch intent or back from
 * SelectTaskTypeActivity. Tab clicks, filter results and each onResume all end in
 * refreshLayout.autoRefresh(), whose refresh callback resets index to 1 and calls getData, so
 * every filter change goes through one request path. getData builds the query URL from the current
 * fields, and its response handler either replaces or extends temps, copies temps into dataList
 * and gives dataList to TaskListAdapter. Item clicks read dataList by position, so the adapter and
 * dataList must stay in step.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.leader.model.LeaderTaskBean;
import com.telvoza.app_manager.feature.leader.model.SelectBeanEvn;
import com.telvoza.app_manager.feature.leader.task.adapter.TaskListAdapter;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LeaderTaskAllListActivity extends BaseActivity {

    @BindView(R.id.toolbar_left_btn)
    ImageView close;
    @BindView(R.id.toolbar_right_btn)
    ImageView rigthBtn;
    @BindView(R.id.tv_laeder)
    TextView leaderTv;
    @BindView(R.id.tv_execute)
    TextView executeTv;
    @BindView(R.id.tv_center)
    TextView centerTv;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.view_leader)
    View viewLine;
    @BindView(R.id.iv_sendtask)
    ImageView sendIv;
    /**
     * Looked up with findViewById in initView rather than bound, so it is null until initView has
     * run, which is why onResume checks it.
     */
    SmartRefreshLayout refreshLayout;
    ListView list;
    /**
     * Rows the adapter shows and item clicks index into; refilled from temps on every successful
     * response.
     */
    private List<LeaderTaskBean> dataList = new ArrayList<>();
    /**
     * Holds every page loaded since the last refresh; only a TYPE_REFRESH response clears it.
     */
    private List<LeaderTaskBean> temps = new ArrayList<>();
    private TaskListAdapter taskListAdapter;
    /**
     * One-based page number sent as pageIndex, with ten rows per page.
     */
    int index = 1;
    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_LOADMORE = 1;
    /**
     * Sent as identifyType, passed to the adapter and the detail screen, and picks the highlighted
     * tab.
     */
    private int bigType = 1; //1是leader 2是execute 3是center
    /**
     * Sent as type only when nonzero, so 0 leaves the type filter out of the URL; stage works the
     * same way.
     */
    private int taskType = 0;
    private int stage=0;
    /**
     * Sent as monthNum; 30 when the intent carries no dayNum.
     */
    private int dayNum=30;
    /**
     * Read from the user_manager preferences; decides whether the leader tab and send button exist
     * and how the tab shapes are drawn.
     */
    private boolean isLeader = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public int bindLayout() {
        setSteepStatusBar(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.fragment_leader_task_list;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        refreshLayout = findViewById(R.id.refreshLayout);
        list = findViewById(R.id.task_list);
        // Missing extras give the leader tab, no type, no stage and 30 months.
        bigType = getIntent().getIntExtra("bigType", 1);
        taskType = getIntent().getIntExtra("status", 0);
        stage=getIntent().getIntExtra("stage",0);
        dayNum=getIntent().getIntExtra("dayNum",30);
        SharedPreferences preferences = getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        isLeader = preferences.getBoolean("role_User_leader", false);
        // Without the leader role the leader tab is hidden, so execute becomes the leftmost tab
        // with the left rounded shape and center keeps the right one.
        if (!isLeader) {
            leaderTv.setVisibility(View.GONE);
            viewLine.setBackgroundResource(R.color.transparent);
            sendIv.setVisibility(View.GONE);
            centerTv.setBackgroundResource(R.drawable.shape_bg_toobar_right);
            executeTv.setBackgroundResource(R.drawable.shape_white_left);
            executeTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
            centerTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            sendIv.setVisibility(View.VISIBLE);
        }
        // setTab only restyles; unlike clickTab it starts no load.
        setTab(bigType);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // index is advanced before the request and the error handler steps it back, so a
                // failed page is asked for again next time: pages 1 and 2 loaded, page 3 fails,
                // index returns to 2 and the next load-more requests 3 again.
                index++;
                getData(TYPE_LOADMORE);
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1; the response handler then clears temps
                // because the type is TYPE_REFRESH.
                index = 1;
                getData(TYPE_REFRESH);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LeaderTaskAllListActivity.this, LeaderTaskDetailActivity.class);
                // position indexes dataList, which holds every page loaded since the last refresh,
                // matching the rows the adapter shows.
                intent.putExtra("taskId", dataList.get(position).getId());
                intent.putExtra("type", bigType);
                startActivity(intent);
            }
        });
    }


    @Override
    public void setListener() {

    }

    /**
     * Tab cases set bigType before clickTab, because clickTab ends in autoRefresh and the
     * resulting getData reads bigType for identifyType and the new adapter.
     */
    @OnClick({R.id.toolbar_left_btn, R.id.toolbar_right_btn, R.id.tv_laeder, R.id.tv_execute, R.id.tv_center,
            R.id.iv_sendtask})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sendtask:
                startActivity(new Intent(this, SubTaskInfoActivity.class));
                break;
            case R.id.toolbar_left_btn:
                finish();
                break;
            case R.id.toolbar_right_btn:
                // Current filters go to the picker. Its answer is handled in onActivityResult,
                // which checks the result code rather than the request code 100.
                Intent intent = new Intent(LeaderTaskAllListActivity.this, SelectTaskTypeActivity.class);
                intent.putExtra("taskType", taskType);
                intent.putExtra("stage",stage);
                intent.putExtra("dayNum",dayNum);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_laeder:
                bigType = 1;
                clickTab(0);
                break;
            case R.id.tv_execute:
                bigType = 2;
                clickTab(1);
                break;
            case R.id.tv_center:
                bigType = 3;
                clickTab(2);
                break;
            default:
                break;

        }
    }

    /**
     * Takes a zero-based position (0 leader, 1 execute, 2 center), one less than bigType. It
     * applies the same styles as setTab, then starts a refresh that reloads with the new bigType.
     */
    private void clickTab(int index) {
        switch (index) {
            case 0:
                leaderTv.setBackgroundResource(R.drawable.shape_white_left);
                executeTv.setBackgroundResource(R.color.bg_toolbar);
                centerTv.setBackgroundResource(R.drawable.shape_bg_toobar_right);
                leaderTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                executeTv.setTextColor(getResources().getColor(R.color.white));
                centerTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                leaderTv.setBackgroundResource(R.drawable.shape_bg_toobar_left);
                // For leaders the execute tab sits between the other two and gets a plain fill;
                // for others it is leftmost and needs the left rounded shape.
                executeTv.setBackgroundResource(isLeader ? R.color.white : R.drawable.shape_white_left);
                centerTv.setBackgroundResource(R.drawable.shape_bg_toobar_right);
                leaderTv.setTextColor(getResources().getColor(R.color.white));
                executeTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                centerTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                leaderTv.setBackgroundResource(R.drawable.shape_bg_toobar_left);
                if (!isLeader) {
                    executeTv.setBackgroundResource(R.drawable.shape_bg_toobar_left);
                } else {
                    executeTv.setBackgroundResource(R.color.bg_toolbar);
                }
                centerTv.setBackgroundResource(R.drawable.shape_white_right);
                leaderTv.setTextColor(getResources().getColor(R.color.white));
                executeTv.setTextColor(getResources().getColor(R.color.white));
                centerTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                break;
            default:
                break;
        }
        refreshLayout.autoRefresh();
    }

    /**
     * Keyed by bigType (1 to 3) rather than a position; any other value leaves the tabs as the
     * layout drew them.
     */
    private void setTab(int index) {
        switch (index) {
            case 1:
                leaderTv.setBackgroundResource(R.drawable.shape_white_left);
                executeTv.setBackgroundResource(R.color.bg_toolbar);
                centerTv.setBackgroundResource(R.drawable.shape_bg_toobar_right);
                leaderTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                executeTv.setTextColor(getResources().getColor(R.color.white));
                centerTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                leaderTv.setBackgroundResource(R.drawable.shape_bg_toobar_left);
                executeTv.setBackgroundResource(isLeader ? R.color.white : R.drawable.shape_white_left);
                centerTv.setBackgroundResource(R.drawable.shape_bg_toobar_right);
                leaderTv.setTextColor(getResources().getColor(R.color.white));
                executeTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                centerTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                leaderTv.setBackgroundResource(R.drawable.shape_bg_toobar_left);
                if (!isLeader) {
                    executeTv.setBackgroundResource(R.drawable.shape_bg_toobar_left);
                } else {
                    executeTv.setBackgroundResource(R.color.bg_toolbar);
                }
                centerTv.setBackgroundResource(R.drawable.shape_white_right);
                leaderTv.setTextColor(getResources().getColor(R.color.white));
                executeTv.setTextColor(getResources().getColor(R.color.white));
                centerTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 100 applies new filters; any other code, including a cancel,
        // leaves them unchanged.
        if (resultCode == 100) {
            SelectBeanEvn selectBeanEvn = (SelectBeanEvn) data.getSerializableExtra("selectBeanEvn");
            if (selectBeanEvn != null) {
                taskType = selectBeanEvn.getTaskType();
                stage=selectBeanEvn.getTaskStatus();
                // The picker's time value becomes dayNum and is sent as monthNum.
                dayNum=selectBeanEvn.getTime();
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    private void getData(int type) {
        // Rebuilt from the current fields on every call; with the defaults on page one it ends in
        // monthNum=30&identifyType=1&pageIndex=1&pageSize=10, and stage and type are appended only
        // when nonzero.
        String url=App.getInstance().getIP()+"/leaderboard/task/queryTasksByCondition?userId="+App.getInstance().getUserId_2()+"&monthNum="+dayNum+"&identifyType="+bigType+"&pageIndex="+index+"&pageSize=10";
        if(stage!=0){
            url=url+"&stage="+stage;
        }
        if(taskType!=0){
            url=url+"&type="+taskType;
        }
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                // dataList is emptied and refilled from temps on each response, so it always
                // equals all pages since the last refresh: a refresh of 10 rows and then a
                // load-more of 4 leave 14 rows in both temps and dataList.
                dataList.clear();
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                if (type == TYPE_REFRESH) {
                    temps.clear();
                }
                temps.addAll(JsonParseUtil.getArray(bean.getData(), LeaderTaskBean.class));
                dataList.addAll(temps);
                // Only an empty page turns load-more off. A short page leaves it on, so paging
                // ends after one more request that returns no rows.
                if(JsonParseUtil.getArray(bean.getData(), LeaderTaskBean.class).size()==0){
                    refreshLayout.setEnableLoadMore(false);
                }else{
                    refreshLayout.setEnableLoadMore(true);
                }
                // A new adapter is set on a refresh, and a load-more only notifies the existing one,
                // so the list is rebuilt from dataList each time.
                if (taskListAdapter == null || type == TYPE_REFRESH) {
                    taskListAdapter = new TaskListAdapter(LeaderTaskAllListActivity.this, dataList, bigType);
                    list.setAdapter(taskListAdapter);
                }
                taskListAdapter.notifyDataSetChanged();
                if (refreshLayout != null || dataList.size() == 0) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(true);
                }

                // The empty view follows dataList, so it shows only when no page since the last
                // refresh had any rows.
                if (dataList.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                // Only a load-more steps index back; a failed refresh keeps index at 1 and leaves
                // the rows already shown untouched.
                if (type == TYPE_LOADMORE) {
                    index--;
                }
                if (refreshLayout != null || dataList.size() == 0) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(true);
                }
            }
        });
        // The request goes on the app-wide Volley queue, and the listeners above run later on the
        // main thread, after getData has returned.
        App.getInstance().getRequestQueue().add(request);
    }
}
