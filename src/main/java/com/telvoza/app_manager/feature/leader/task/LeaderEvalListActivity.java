/*
 * Shows a paged list of leader tasks to evaluate, fetched ten at a time from the task query
 * endpoint, with pull-to-refresh and load-more. initView reads the filters from the intent, and
 * each fetch builds its URL from those fields plus the current page index. Pages accumulate in
 * temps, which is copied into dataList, the list given to the adapter. Tapping a row opens the
 * task's detail screen. The list refreshes automatically on every resume.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.content.Context;
import android.content.Intent;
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
import com.telvoza.app_manager.feature.leader.task.adapter.TaskListAdapter;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LeaderEvalListActivity extends BaseActivity  {
    /**
     * getData passes this type to its callbacks. A refresh drops earlier pages, while a load-more
     * appends to them and gives back the page number if the request fails.
     */
    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_LOADMORE = 1;
    SmartRefreshLayout refreshLayout;
    ListView list;
    @BindView(R.id.toolbar_left_btn)
    ImageView close;
    @BindView(R.id.toolbar_title_tv)
    TextView titleTv;
    @BindView(R.id.empty)
    RelativeLayout empty;

    private TaskListAdapter taskListAdapter;
    private List<LeaderTaskBean> dataList = new ArrayList<>();
    /**
     * Collects every page loaded since the last refresh; dataList is rebuilt from it after each
     * response.
     */
    private List<LeaderTaskBean> temps = new ArrayList<>();
    /**
     * The 1-based page number, sent as pageIndex.
     */
    int index = 1;
    private int bigType = 1;
    private int taskType = 0;
    private int stage = 0;
    /**
     * Sent as monthNum and never changed in this class.
     */
    private int dayNum = 90;

    @Override
    protected void onResume() {
        super.onResume();
        // The call is skipped until initView has assigned refreshLayout. autoRefresh fires
        // onRefresh, so page 1 is reloaded whenever the screen returns.
        if (refreshLayout != null)
            refreshLayout.autoRefresh();
    }

    @Override
    public int bindLayout() {
        setSteepStatusBar(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_leader_taskeval_list;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("评价列表");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        list = (ListView) findViewById(R.id.task_list);
        bigType = getIntent().getIntExtra("bigType", 1);
        taskType = getIntent().getIntExtra("status", 0);
        stage = getIntent().getIntExtra("stage",0);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page advances before the request is sent; the error handler undoes this. For
                // example, a failed load of page 3 leaves index at 2.
                index++;
                getData(TYPE_LOADMORE);
                refreshlayout.finishRefresh(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page.
                index = 1;
                getData(TYPE_REFRESH);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LeaderEvalListActivity.this, LeaderTaskDetailActivity.class);
                // dataList is the adapter's list, so the clicked position maps straight to the
                // task.
                intent.putExtra("taskId", dataList.get(position).getId());
                intent.putExtra("type", bigType);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                finish();
                break;
        }
    }

    private void getData(final int type) {
        String url = App.getInstance().getIP() + "/leaderboard/task/queryTasksByCondition?userId=" + App.getInstance().getUserId_2() + "&monthNum=" + dayNum +
                "&identifyType=" + bigType + "&pageIndex=" + index + "&pageSize=10";
        // stage and type are only added when nonzero, so 0 means no filter.
        if (stage != 0)
            url += "&stage="+stage;
        if (taskType != 0)
            url += "&type=" + taskType;
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        // dataList is emptied and refilled from the whole of temps, so the
                        // adapter, which was given dataList, always sees every page loaded so far.
                        dataList.clear();
                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                        if (type == TYPE_REFRESH)
                            temps.clear();
                        temps.addAll(JsonParseUtil.getArray(bean.getData(), LeaderTaskBean.class));
                        dataList.addAll(temps);

                        // An empty page turns load-more off, so requests stop past the last page;
                        // any nonempty page turns it back on.
                        if (JsonParseUtil.getArray(bean.getData(), LeaderTaskBean.class).size() == 0)
                            refreshLayout.setEnableLoadMore(false);
                        else
                            refreshLayout.setEnableLoadMore(true);
                        // The adapter is created on the first response and reused; later responses
                        // only notify it.
                        if (taskListAdapter == null) {
                            taskListAdapter = new TaskListAdapter(LeaderEvalListActivity.this, dataList, bigType);
                            list.setAdapter(taskListAdapter);
                        }
                        taskListAdapter.notifyDataSetChanged();
                        if (refreshLayout != null || dataList.size() == 0) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore(true);
                        }
                        // The empty view appears only when nothing at all has been loaded.
                        if (dataList.size() == 0)
                            empty.setVisibility(View.VISIBLE);
                        else
                            empty.setVisibility(View.GONE);

                    }
                },
                new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {
                        if (type == TYPE_LOADMORE)
                            index--;
                        // Both the refresh and load-more indicators are ended so the layout does
                        // not stay in a loading state after a failed request.
                        if (refreshLayout != null || dataList.size() == 0) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore(true);
                        }
                    }
                });
        // Volley runs the request asynchronously on the app-wide queue; both callbacks use the
        // type captured here.
        App.getInstance().getRequestQueue().add(request);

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
