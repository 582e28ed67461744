/*
 * Shows a task dashboard for the signed-in user: a three-segment tab picks the task category, a
 * second row picks a status filter, and the fragment fetches a short task list, aggregate counters
 * and, for leaders, a pending-review count from the server through the app-wide Volley queue. The
 * fields bigType, status and stage are shared state: click handlers set them, and the request
 * builders and navigation intents read them later. refresh() sends the requests after initViews,
 * on resume and whenever the fragment becomes visible again. Each response callback rewrites only
 * its own views, so the responses may arrive in any order.
 */
package com.telvoza.app_manager.feature.leader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.leader.model.LeaderTaskBean;
import com.telvoza.app_manager.feature.leader.model.TaskStatics;
import com.telvoza.app_manager.feature.leader.task.LeaderEvalListActivity;
import com.telvoza.app_manager.feature.leader.task.LeaderTaskAllListActivity;
import com.telvoza.app_manager.feature.leader.task.LeaderTaskDetailActivity;
import com.telvoza.app_manager.feature.leader.task.SubTaskInfoActivity;
import com.telvoza.app_manager.feature.leader.task.adapter.TaskListAdapter;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ButterKnife binds the views below. leaderTv, executeTv and centerTv form the category tab. The
 * all/rapid/common row is the status filter, and the layout_* rows are counters that open filtered
 * lists.
 */
public class LeaderTaskFragment extends BaseFragment {
    @BindView(R.id.tv_laeder)
    TextView leaderTv;
    @BindView(R.id.view_leader)
    View viewLine;
    @BindView(R.id.toolbar_left_btn)
    ImageView close;
    @BindView(R.id.tv_execute)
    TextView executeTv;
    @BindView(R.id.tv_center)
    TextView centerTv;
    @BindView(R.id.toolbar_right_btn)
    ImageView rigthBtn;
    @BindView(R.id.tv_all_task)
    TextView allTaskTv;
    @BindView(R.id.view_all)
    View allBorderView;
    @BindView(R.id.layout_all)
    LinearLayout allLay;
    @BindView(R.id.tv_rapid)
    TextView rapidTaskTv;
    @BindView(R.id.view_rapid)
    View rapidBorderView;
    @BindView(R.id.tv_common)
    TextView commonTaskTv;
    @BindView(R.id.view_common)
    View commonBorderView;
    @BindView(R.id.tv_all_task_num)
    TextView allNumTv;
    @BindView(R.id.layout_delay)
    LinearLayout delayLay;
    @BindView(R.id.tv_delay_task_num)
    TextView delayNumTv;
    @BindView(R.id.layout_contiune)
    LinearLayout contiuneLay;
    @BindView(R.id.tv_contiune_task_num)
    TextView contiuneNumTv;
    @BindView(R.id.layout_over)
    LinearLayout overLay;
    @BindView(R.id.tv_over_task_num)
    TextView overNumTv;
    @BindView(R.id.layout_centerend)
    LinearLayout centerendLay;
    @BindView(R.id.tv_centerend_task_num)
    TextView centerendNumTv;
    @BindView(R.id.layout_task_more)
    LinearLayout taskMoreLay;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.rapid_task_list)
    ExpandListView rapidTaskExList;
    /**
     * Holds the latest parsed statistics. updateView reads it, so it is only called from
     * getTaskStatics's callback after this is assigned.
     */
    TaskStatics taskStatics;
    @BindView(R.id.tv_newtask_num)
    TextView newTaskNumTv;
    @BindView(R.id.tv_to_newtask_list)
    TextView toNewTaskListTv;
    @BindView(R.id.layout_news)
    RelativeLayout layoutNews;



    private TaskListAdapter taskListAdapter;
    /**
     * Replaced by a new list on each getData response. The item click handler indexes into it, so
     * positions line up with the adapter built from that same list.
     */
    private List<LeaderTaskBean> dataList = new ArrayList<>();
    /**
     * Sent as identifyType and passed to the detail and list screens. It starts at 1, and
     * initViews switches it to 2 for non-leaders.
     */
    private int bigType = 1;
    /**
     * 0 means no filter: getTaskStatics then omits the type parameter. 1 and 2 are appended as
     * type.
     */
    private int status=0;
    /**
     * Set by a counter row just before toTaskList reads it. clickTab resets it to 0.
     */
    private int stage=0;
    /**
     * Loaded from shared preferences in initViews. It controls whether the leader tab shows, how
     * clickTab shapes the execute segment, and whether the pending-review count is fetched.
     */
    private boolean isLeader = false;

    @Override
    public void viewsClick(View view) {

    }

    /**
     * Handles three kinds of click. Tabs set bigType and call clickTab with a zero-based index, so
     * bigType is always index + 1 (tv_execute gives bigType 2 and clickTab(1)). Status buttons set
     * status and pass the same number to updateTaskData. Counter rows set their own stage code and
     * then open the list.
     */
    @OnClick({R.id.tv_to_newtask_list,R.id.toolbar_left_btn, R.id.tv_laeder, R.id.tv_execute, R.id.tv_center,  R.id.toolbar_right_btn, R.id.tv_all_task, R.id.tv_rapid, R.id.layout_all, R.id.tv_common, R.id.layout_contiune,
                    R.id.layout_delay, R.id.layout_over, R.id.layout_centerend,R.id.layout_task_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().finish();
                break;
            case R.id.toolbar_right_btn:
                startActivity(new Intent(getActivity(), SubTaskInfoActivity.class));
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
            case R.id.tv_all_task:
                status=0;
                updateTaskData(0);
                break;
            case R.id.tv_rapid:
                status=1;
                updateTaskData(1);
                break;
            case R.id.tv_common:
                status=2;
                updateTaskData(2);
                break;
            case R.id.layout_all:
                stage=0;
                toTaskList();
                break;
            case R.id.layout_contiune:
                stage=1;
                toTaskList();
                break;
            case R.id.layout_over:
                stage=4;
                toTaskList();
                break;
            case R.id.layout_delay:
                stage=5;
                toTaskList();
                break;
            case R.id.layout_centerend:
                stage=2;
                toTaskList();
                break;
            // Ignores the current status and stage fields and always sends status 1 and stage 0
            // with the current bigType.
            case R.id.layout_task_more:
                Intent intent = new Intent(getActivity(), LeaderTaskAllListActivity.class);
                intent.putExtra("bigType", bigType);
                intent.putExtra("status", 1); //状态
                intent.putExtra("stage",0);
                // List screens get a 30-day window, while the counters on this screen are
                // requested with dayNum 7.
                intent.putExtra("dayNum",30);
                startActivity(intent);
                break;
            case R.id.tv_to_newtask_list:
                toEvalTaskList();
                break;
        }
    }

    /**
     * 审核任务
     * */
    private void toEvalTaskList() {
        // Always uses bigType 1 and stage 3, whatever tab is selected. This is the same pair that
        // getFinishedCount queries, so the opened list corresponds to the banner count.
        Intent intent = new Intent(getActivity(), LeaderEvalListActivity.class);
        intent.putExtra("bigType", 1);
        intent.putExtra("stage", 3);
        startActivity(intent);
    }

    /**
     * Forwards the current bigType, status and stage, so callers must assign stage before calling.
     */
    private void toTaskList() {
        Intent intent = new Intent(getActivity(), LeaderTaskAllListActivity.class);
        intent.putExtra("bigType", bigType);
        intent.putExtra("status", status); //状态
        intent.putExtra("stage",stage);
        intent.putExtra("dayNum",30);
        startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        rapidTaskExList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly on dataList, which is the list the current adapter
                // was built from.
                Intent intent = new Intent(getActivity(), LeaderTaskDetailActivity.class);
                intent.putExtra("taskId", dataList.get(i).getId());
                intent.putExtra("type", bigType);//期望得到任务类型：bigType   任务大类型(1:领导型，2:执行型，3:中高层)
                startActivity(intent);
            }
        });

        // The flag defaults to false when absent, so a user with no stored role gets the
        // non-leader layout.
        isLeader = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getBoolean("role_User_leader", false);
        if (isLeader) {
            leaderTv.setVisibility(View.VISIBLE);
            viewLine.setBackgroundResource(R.color.white);
            rigthBtn.setVisibility(View.VISIBLE);
            refresh();
        } else {
            // With the leader tab hidden, execute becomes the leftmost segment and takes the
            // rounded-left white shape. bigType must be 2 before refresh so the first requests ask
            // for the execute category.
            leaderTv.setVisibility(View.GONE);
            viewLine.setBackgroundResource(R.color.transparent);
            rigthBtn.setVisibility(View.GONE);
            centerTv.setBackgroundResource(R.drawable.shape_bg_toobar_right);
            executeTv.setBackgroundResource(R.drawable.shape_white_left);
            executeTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
            centerTv.setTextColor(getResources().getColor(R.color.white));
            bigType = 2;
            refresh();
        }

    }

    /**
     * Asks for page 1 with size 5, monthNum 7 and type 1 for the current bigType. The status
     * filter does not affect this list. Errors are ignored, so the previous list stays on screen.
     */
    private void getData() {
        String dataUrl = App.getInstance().getIP() + "/leaderboard/task/queryTasksByCondition" + "?userId=" + App.getInstance().getUserId_2() + "&monthNum=" + 7 + "&identifyType=" + bigType + "&type=" + 1 + "&pageIndex=" + 1 + "&pageSize=" + 5;
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, dataUrl, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                dataList.clear();
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                dataList = JsonParseUtil.getArray(responseBean.getData(), LeaderTaskBean.class);
                // The empty placeholder shows only when the parsed list has no tasks.
                if (dataList.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                // A new adapter is built on every response. It captures bigType as it is when the
                // response arrives.
                taskListAdapter = new TaskListAdapter(getActivity(), dataList, bigType);
                rapidTaskExList.setAdapter(taskListAdapter);
                taskListAdapter.notifyDataSetChanged();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        App.getInstance().getRequestQueue().add(stringRequest);

    }

    /**
     * Restyles the three segments for the chosen index, then resets the filters and refetches.
     * This sends the list request here and the statistics request through updateTaskData(0).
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
                // The execute segment's background depends on isLeader: for leaders it is a middle
                // segment with a plain colour, otherwise it is the leftmost segment and needs a
                // left-rounded shape.
                if (isLeader)
                    executeTv.setBackgroundResource(R.color.white);
                else
                    executeTv.setBackgroundResource(R.drawable.shape_white_left);
                centerTv.setBackgroundResource(R.drawable.shape_bg_toobar_right);
                leaderTv.setTextColor(getResources().getColor(R.color.white));
                executeTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                centerTv.setTextColor(getResources().getColor(R.color.white));

                break;
            case 2:
                leaderTv.setBackgroundResource(R.drawable.shape_bg_toobar_left);
                if (isLeader)
                    executeTv.setBackgroundResource(R.color.bg_toolbar);
                else
                    executeTv.setBackgroundResource(R.drawable.shape_bg_toobar_left);
                centerTv.setBackgroundResource(R.drawable.shape_white_right);
                leaderTv.setTextColor(getResources().getColor(R.color.white));
                executeTv.setTextColor(getResources().getColor(R.color.white));
                centerTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                break;

        }

        // Resetting before the requests makes the statistics call inside updateTaskData(0) omit
        // the type filter, which matches the "all" button it highlights.
        status = 0;
        stage = 0;
        getData();
        updateTaskData(0);

    }

    /**
     * Highlights the chosen filter: its text and underline use ios_dlg_text, and the other two get
     * dark text and a transparent underline. Only the statistics are then refetched with the new
     * status; the task list is left as it is.
     */
    private void updateTaskData(int flag) {
        switch (flag) {
            case 0: //所有
                allTaskTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                allBorderView.setBackgroundColor(getResources().getColor(R.color.ios_dlg_text));
                rapidTaskTv.setTextColor(getResources().getColor(R.color.dark));
                rapidBorderView.setBackgroundColor(getResources().getColor(R.color.transparent));
                commonTaskTv.setTextColor(getResources().getColor(R.color.dark));
                commonBorderView.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;
            case 1: //快速
                allTaskTv.setTextColor(getResources().getColor(R.color.dark));
                allBorderView.setBackgroundColor(getResources().getColor(R.color.transparent));
                rapidTaskTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                rapidBorderView.setBackgroundColor(getResources().getColor(R.color.ios_dlg_text));
                commonTaskTv.setTextColor(getResources().getColor(R.color.dark));
                commonBorderView.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2: //普通
                allTaskTv.setTextColor(getResources().getColor(R.color.dark));
                allBorderView.setBackgroundColor(getResources().getColor(R.color.transparent));
                rapidTaskTv.setTextColor(getResources().getColor(R.color.dark));
                rapidBorderView.setBackgroundColor(getResources().getColor(R.color.transparent));
                commonTaskTv.setTextColor(getResources().getColor(R.color.ios_dlg_text));
                commonBorderView.setBackgroundColor(getResources().getColor(R.color.ios_dlg_text));
                break;
        }

        getTaskStatics();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity is checked first because refresh and the view code it drives rely on
        // getActivity.
        if (getActivity() != null) {
            refresh();
        }
    }

    /**
     * Sends up to three independent requests. The pending-review count is skipped for non-leaders,
     * so their banner is never updated here.
     */
    public void refresh() {
        getData();
        getTaskStatics();
        if(isLeader){//待审核
            getFinishedCount();
        }
    }
    /**
     * 待审核任务数量
     * */
    private void getFinishedCount() {

        // Uses fixed values dayNum 7, identifyType 1 and stage 3, independent of the selected tab
        // and filter.
        String url = App.getInstance().getIP() + "/leaderboard/statis/getFinishedTaskCount" + "?userId=" + App.getInstance().getUserId_2()
                + "&dayNum=" + 7 + "&identifyType=1&stage=3" ;
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                // An empty data field is skipped, which leaves the banner in its previous state.
                if (!TextUtils.isEmpty(responseBean.getData())) {
                    int count = Integer.parseInt(responseBean.getData());
                    updateEvalView(count);
                }

            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(request);

    }

    /**
     * A positive count shows the banner; zero or less hides it. For example, a count of 3 produces
     * "新提交3个任务，去查看".
     */
    private void updateEvalView(int count) {
        if(count>0){
            layoutNews.setVisibility(View.VISIBLE);
            newTaskNumTv.setText("新提交"+count+"个任务，去查看");
        }else{
            layoutNews.setVisibility(View.GONE);
        }
    }

    private void getTaskStatics() {

        // With bigType 2 and status 0 the query ends in identifyType=2. With status 1 it also gets
        // &type=1.
        String url = App.getInstance().getIP() + "/leaderboard/statis/all" + "?userId=" + App.getInstance().getUserId_2()
                + "&dayNum=" + 7 + "&identifyType=" + bigType ;
        if(status!=0){
            url+= "&type="+status;
        }
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                taskStatics = JsonParseUtil.getBean(responseBean.getData(), TaskStatics.class);
                updateView();

            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Each counter row shows one statistics field: all shows total, delay shows delay, contiune
     * shows advance, over shows finish and centerend shows stopped. Concatenating with "" turns
     * the values into text, so 0 appears as "0".
     */
    private void updateView() {
        allNumTv.setText(taskStatics.getTotal() + "");
        delayNumTv.setText(taskStatics.getDelay() + "");
        contiuneNumTv.setText(taskStatics.getAdvance() + "");
        overNumTv.setText(taskStatics.getFinish() + "");
        centerendNumTv.setText(taskStatics.getStopped() + "");
    }

    /**
     * When the fragment is shown again, everything is refreshed. While it is hidden, a leader
     * still refetches the pending-review count.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }else if (isLeader) {
            getFinishedCount();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_leader_task;
    }

    /**
     * No extra listeners are needed because ButterKnife and initViews already wire every click.
     */
    @Override
    public void registerListener() {

    }

}
