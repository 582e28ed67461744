/*
 * Shows one leader-board task. It reads taskId and type from the launching Intent, then fetches
 * the task's details and its operation history from the server through the app's Volley request
 * queue. The details response fills the text fields and an image grid, and decides which action
 * controls are visible. The viewer's type and the task's stage also decide which department id and
 * operation code later clicks send. Every action button opens CheckIntentActivity with the
 * UpdateRateFragment name, the task id, a department id and an operation code. onResume repeats
 * both fetches, so the page reloads whenever it comes back to the foreground.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.leader.model.TaskDetailBean;
import com.telvoza.app_manager.feature.leader.model.TaskImages;
import com.telvoza.app_manager.feature.leader.model.TaskImagesBean;
import com.telvoza.app_manager.feature.leader.model.TaskRateBean;
import com.telvoza.app_manager.feature.leader.photo.PhotoViewActivity;
import com.telvoza.app_manager.feature.leader.task.adapter.RateListAdapter;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.MyGridView;
import com.telvoza.app_manager.utils.StringUtil;
import com.kongzue.dialog.v2.SelectDialog;
import com.tencent.qcloud.uikit.https.GlideApp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
 * task 任务详情
 */
@SuppressWarnings({"FieldCanBeLocal", "ResultOfMethodCallIgnored"})
public class LeaderTaskDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    @BindView(R.id.layout_eval)
    RelativeLayout evalLayout;
    @BindView(R.id.tv_isover)
    TextView taskOverTv;
    @BindView(R.id.tv_to_eval)
    TextView toEvalTv;
    @BindView(R.id.tv_task_type)
    TextView taskTypeTv;
    @BindView(R.id.tv_task_code)
    TextView taskCodeTv;
    @BindView(R.id.tv_task_leaderdept)
    TextView taskLeaderDeptTv;
    @BindView(R.id.tv_task_starttime)
    TextView taskStartTimeTv;
    @BindView(R.id.tv_task_endtime)
    TextView taskEndTimeTv;
    @BindView(R.id.tv_task_exeturedept)
    TextView taskExetureDeptTv;
    @BindView(R.id.tv_task_centerdept)
    TextView taskCenterDeptTv;
    @BindView(R.id.tv_task_detail)
    TextView taskDetailTv;
    @BindView(R.id.tv_task_name)
    TextView taskNameTv;
    @BindView(R.id.tv_endtask)
    TextView endTaskTv;
    @BindView(R.id.tv_task_status)
    TextView taskStatusTv;
    @BindView(R.id.layout_update_type)
    LinearLayout updateTypeLayout;
    @BindView(R.id.leader_task_list)
    ExpandListView taskRateList;
    @BindView(R.id.gv_task_imgs)
    MyGridView imgsGv;

    // Task id from the Intent extra "taskId". It is -1 when absent, which stops initView from
    // fetching anything.
    private int taskId;
    // Viewer role from the Intent extra "type". In updateView, 1 picks the deliver department and
    // 2 the sponsor department, and any other value the supervisor's. It is -1 when absent.
    private int type;
    // Stage copied from the last details response; it stays -1 until one arrives.
    private int stage = -1;
    // Department id chosen in updateView by type and sent with the end-task and right-toolbar
    // actions.
    private String deptId;
    // Operation code chosen in updateView: 5 when type is 1 and 6 when type is 2. For other types
    // it keeps its previous value, 0 on the first load.
    private int operation;
    // Last parsed details response, null until getTaskDetail succeeds. The evaluation and
    // type-change handlers read it directly.
    private TaskDetailBean taskDetailBean;
    // Replaced, not appended to, by each operation-history response.
    List<TaskRateBean> taskRateBeanList = new ArrayList<>();
    // After updateView this refers to the details bean's own image list, which is what the grid
    // adapter reads.
    List<TaskImages> taskImagesList = new ArrayList<>();
    BaseAdapter adapter;

    RateListAdapter rateListAdapter;


    // Stage labels indexed directly by the stage number from the server. Index 0 is blank and
    // indexes 1 to 5 carry labels, so valid stages are 0 to 5.
    String[] stageNameArr = {"", "任务推进中", "已中止", "待评价", "已完结", "已超时"};

    @Override
    public int bindLayout() {
        // Turns off the base class's status bar helper and sets the window's translucent status
        // flag, then returns the layout id.
        setSteepStatusBar(false);
        //设置透明的状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        return R.layout.fragment_leader_task_detail;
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
        // Both extras default to -1. The two fetches start only when both were supplied.
        taskId = getIntent().getIntExtra("taskId", -1);
        type = getIntent().getIntExtra("type", -1);
        if (taskId != -1 && type != -1) {
            getTaskDetail();
            getRateDetail();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void getTaskDetail() {
        // The task id is appended as the id query parameter to the host returned by App.getIP().
        String url = App.getInstance().getIP() + "/leaderboard/task/getDetailById?id=" + taskId;

        CustomResonse customResonse = new CustomResonse<String>() {

            @Override
            public void onCustomResponse(String response) {
                // The response envelope's data field is parsed a second time into a
                // TaskDetailBean. updateView runs only when that parse yields an object.
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                taskDetailBean = JsonParseUtil.getBean(responseBean.getData(), TaskDetailBean.class);
                if (taskDetailBean != null) updateView();
            }
        };

        // Failures are ignored, so the screen keeps whatever it showed before.
        CustomErrorListener customErrorListener = new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        };

        // The request is queued on the shared app queue and runs asynchronously, so the listeners
        // fire later.
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url, customResonse, customErrorListener);

        App.getInstance().getRequestQueue().add(stringRequest);

    }

    // Copies the details bean into the views and derives the state the click handlers use: deptId,
    // operation and stage. It runs on every successful details fetch, so each call also builds a
    // new image adapter.
    private void updateView() {

        // The right toolbar action is hidden for type 2. For other types it is made visible only
        // at stage 1, and otherwise keeps its current visibility.
        if (type == 2)//对于任务发起人，隐藏右侧操作
            rightTv.setVisibility(View.GONE);
        else {
            if (taskDetailBean.getStage() == 1)
                rightTv.setVisibility(View.VISIBLE);
        }

        taskTypeTv.setText(taskDetailBean.getType());
        taskCodeTv.setText(taskDetailBean.getCode());
        taskLeaderDeptTv.setText(taskDetailBean.getDeliverName() + "  " + taskDetailBean.getDeliverDeptName());
        // Appending "000" multiplies the timestamp by 1000 as text before formatting, e.g.
        // 1500000000 becomes 1500000000000, shown as yyyy-MM-dd HH:mm.
        taskStartTimeTv.setText(StringUtil.timeStamp2Date1(taskDetailBean.getCreateTime() + "000", "yyyy-MM-dd HH:mm"));
        taskEndTimeTv.setText(StringUtil.timeStamp2Date1(taskDetailBean.getEndTime() + "000", "yyyy-MM-dd HH:mm"));
        taskExetureDeptTv.setText(taskDetailBean.getSponsorName() + "  " + taskDetailBean.getSponsorDeptName());

        // Without a supervisor name, a fixed placeholder text replaces the name and department.
        if (!TextUtils.isEmpty(taskDetailBean.getSupervisorName())) {
            taskCenterDeptTv.setText(taskDetailBean.getSupervisorName() + "  " + taskDetailBean.getSupervisorDeptName());
        } else
            taskCenterDeptTv.setText("未设置");

        taskDetailTv.setText(taskDetailBean.getDesc());
        taskNameTv.setText(taskDetailBean.getName());

        // The stage number is used directly as the index into stageNameArr.
        if (!TextUtils.isEmpty(taskDetailBean.getStage() + ""))
            taskStatusTv.setText(stageNameArr[taskDetailBean.getStage()]);

        // 图片列表

        taskImagesList = taskDetailBean.getImages();
        // Adapter over taskImagesList. Each cell loads its image from the showImage endpoint by
        // image id and shows an empty-photo drawable when loading fails.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return taskImagesList.size();
            }

            @Override
            public Object getItem(int position) {
                return taskImagesList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                convertView = LayoutInflater.from(LeaderTaskDetailActivity.this).inflate(R.layout.item_feedback_img, null);
                ImageView image = (ImageView) convertView.findViewById(R.id.feedback_img);
                GlideApp.with(LeaderTaskDetailActivity.this)
                        .load(App.getInstance().getIP() + "/leaderboard/task/showImage/?imageId=" + taskImagesList.get(position).getId())
                        .error(R.mipmap.ic_empty_photo)
                        .into(image);
                return convertView;
            }
        };
        imgsGv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Tapping an image opens PhotoViewActivity with the whole image list and the tapped
        // position, wrapped in a serializable TaskImagesBean.
        imgsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskImagesBean taskImagesBean = new TaskImagesBean();
                taskImagesBean.setCurrentPosition(position);
                taskImagesBean.setImgs(taskDetailBean.getImages());
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskImagesBean", taskImagesBean);
                startActivity(PhotoViewActivity.class, bundle);
            }
        });

        // From here, stage and type decide the action controls. The end-task button stays visible
        // only at stage 1. Type 1 uses the deliver department with operation 5 and shows
        // evaluation only at stage 3 and the type change at stage 1. Type 2 uses the sponsor
        // department with operation 6. Any other type uses the supervisor department and hides the
        // button.
        stage = taskDetailBean.getStage();
        if (stage != 1) endTaskTv.setVisibility(View.GONE);
        if (type != -1) {
            if (type == 1) {
                deptId = taskDetailBean.getDeliverDeptId();
                operation = 5;
                endTaskTv.setText("中止任务");
                if (stage == 3) {
                    evalLayout.setVisibility(View.VISIBLE);
                } else evalLayout.setVisibility(View.GONE);
                if (stage == 1) updateTypeLayout.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                deptId = taskDetailBean.getSponsorDeptId();
                operation = 6;
                endTaskTv.setText("更新进度");
            } else {
                deptId = taskDetailBean.getSupervisorDeptId();
                endTaskTv.setVisibility(View.GONE);
            }
        }
    }


    // Loads the task's operation history. Each response replaces taskRateBeanList with the parsed
    // array and binds a new RateListAdapter to the expandable list.
    private void getRateDetail() {
        String url = App.getInstance().getIP() + "/leaderboard/task/getOperationsById?taskId=" + taskId;

        CustomResonse customResonse = new CustomResonse<String>() {

            @Override
            public void onCustomResponse(String response) {
                taskRateBeanList.clear();
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                taskRateBeanList = JsonParseUtil.getArray(responseBean.getData(), TaskRateBean.class);
                rateListAdapter = new RateListAdapter(LeaderTaskDetailActivity.this, taskRateBeanList);
                taskRateList.setAdapter(rateListAdapter);
                rateListAdapter.notifyDataSetChanged();
            }
        };

        CustomErrorListener customErrorListener = new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        };

        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url, customResonse, customErrorListener);

        App.getInstance().getRequestQueue().add(stringRequest);

    }


    // One handler for the five bound views. Every case except back starts CheckIntentActivity with
    // the same fragment name, differing only in department id and operation code.
    @OnClick({R.id.tv_endtask, R.id.tv_to_eval, R.id.toolbar_right_tv, R.id.layout_update_type, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                finish();
                break;
            case R.id.layout_update_type:
                updateTaskType();
                break;
            case R.id.tv_endtask: //用于编辑操作

                // Sends the deptId and operation that updateView chose for the viewer's type.
                Intent intent = new Intent(this, CheckIntentActivity.class);
                intent.putExtra("fragment", "UpdateRateFragment");
                intent.putExtra("taskId", taskId);
                intent.putExtra("deptId", deptId);
                intent.putExtra("operation", operation);
                startActivity(intent);
                break;
            case R.id.tv_to_eval:

                Intent intent1 = new Intent(this, CheckIntentActivity.class);
                intent1.putExtra("fragment", "UpdateRateFragment");
                intent1.putExtra("taskId", taskId);
                // Evaluation always goes with the deliver department and operation 8, whatever the
                // viewer's type.
                intent1.putExtra("deptId", taskDetailBean.getDeliverDeptId());
                intent1.putExtra("operation", 8);
                startActivity(intent1);
                break;
            case R.id.toolbar_right_tv:
                // The right toolbar action sends the role's deptId with operation 4.
                Intent intent2 = new Intent(this, CheckIntentActivity.class);
                intent2.putExtra("fragment", "UpdateRateFragment");
                intent2.putExtra("taskId", taskId);
                intent2.putExtra("deptId", deptId);
                intent2.putExtra("operation", 4);
                startActivity(intent2);
                break;
        }
    }

    // Chooses the change toward the other type. A type text containing the urgent label maps to
    // operation 9, anything else to operation 3. The code is sent only after the user confirms the
    // dialog.
    private void updateTaskType() {
        int operation1 = 0;
        String hint = "";
        if (taskDetailBean.getType().contains("紧急任务")) {
            operation1 = 9;
            hint = "确认将紧急任务改为普通？";
        } else {
            operation1 = 3;
            hint = "确认将普通任务改为紧急？";
        }
        // Effectively-final copy so the anonymous dialog listener can capture it.
        int finalOperation = operation1;
        SelectDialog.show(this, hint, null, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(LeaderTaskDetailActivity.this, CheckIntentActivity.class);
                intent.putExtra("fragment", "UpdateRateFragment");
                // Here the id comes from the details bean rather than the Intent, and the
                // department is always the deliver department.
                intent.putExtra("taskId", taskDetailBean.getId());
                intent.putExtra("deptId", taskDetailBean.getDeliverDeptId());
                intent.putExtra("operation", finalOperation);
                startActivity(intent);
            }
        }, "取消", null);
    }

    @Override
    public void widgetClick(View v) {

    }


    // Posts an operation straight to addOperation, with every value in the query string. canUpdate
    // is true when the type equals the urgent label exactly and operation is not 3, or when the
    // type differs and operation is 3. For example, an ordinary task with operation 3 is sent.
    private void update(int operation) {
        boolean canUpdate = false;
        if (taskDetailBean.getType().equals("紧急任务")) {
            if (operation == 3) {
                canUpdate = false;
            } else canUpdate = true;
        } else {
            if (operation == 3) {
                canUpdate = true;
            } else canUpdate = false;

        }
        if (canUpdate) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "multipart/form-data");
            headers.put("Authorization", App.getInstance().getAuthorization());
            headers.put("Content-Type", "multipart/form-data");
            headers.put("s_id", App.getInstance().getUserId_2());
            headers.put("source", "android");
            String content = "?taskId=" + taskId + "&deptId="
                    + deptId + "&operation=" + operation + "&userId=" + App.getInstance().getUserId_2()
                    + "&reason=";

            OkHttpUtils.post()
                    .url(App.getInstance().getIP() + "/leaderboard/task/addOperation" + content)
                    .headers(headers)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The raw body string is passed on to onResponse as the response object.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.e(e);

                }

                @Override
                public void onResponse(Object response, int id) {

                    // Only a code of 200 counts as success: the history is reloaded and a toast is
                    // shown. Other codes do nothing.
                    ResponseBean responseBean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
                    if (responseBean.getCode() == 200) {
                        getRateDetail();
                        Toast.makeText(LeaderTaskDetailActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        // Refetches details and history on each resume, so the screen reloads after returning from
        // CheckIntentActivity.
        super.onResume();
        LeaderTaskDetailActivity context = this;
        if (context != null) {
            getTaskDetail();
            getRateDetail();
        }
    }

}
