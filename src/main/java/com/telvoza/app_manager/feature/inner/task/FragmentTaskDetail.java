/*
 * Shows one task's details, loaded from the server by taskId, and offers the actions the signed-in
 * user is allowed to take on it. getData runs on every resume, whenever the fragment is shown
 * again, and after each successful status change. It fills the views from the parsed
 * TaskDetailBean and then calls initLayout. initLayout reads the stored login user id, compares it
 * with the task's creator and executor, and sets up the status checkbox and the "more" menu to
 * match. The menu actions go through doOper: editing opens FragmentNewTask, while delete and
 * transfer post to server endpoints and then leave the screen. taskDetailBean and userId are set
 * during loading, and doOper reads both, so its actions only work once a load has finished.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.CommonUtils;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentTaskDetail extends BaseFragment {

    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_btn)
    ImageView more;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.creator)
    TextView creator;
    @BindView(R.id.creator_time)
    TextView creatorTime;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.executor)
    TextView executor;
    @BindView(R.id.tast_status)
    TextView tastStatus;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.comment_tv)
    TextView commentTV;
    @BindView(R.id.copy_layout)
    RelativeLayout copyLayout;
    @BindView(R.id.remark_layout)
    RelativeLayout remarkLayout;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.copys_count)
    TextView copysCount;
    @BindView(R.id.copys1)
    CircleImageView copys1;
    @BindView(R.id.copys2)
    CircleImageView copys2;
    @BindView(R.id.copys3)
    CircleImageView copys3;
    @BindView(R.id.copy_hint)
    View copyHint;
    @BindView(R.id.process_parent)
    LinearLayout processParent;
    @BindView(R.id.creator_title)
    TextView creatorTitle;
    @BindView(R.id.creator_time_title)
    TextView creatorTimeTitle;
    @BindView(R.id.tast_status_title)
    TextView tastStatusTitle;
    @BindView(R.id.executor_layout)
    LinearLayout executorLayout;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.start_layout)
    LinearLayout startLayout;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.checkbox_con)
    TextView checkboxCon;
    @BindView(R.id.mark_layout)
    LinearLayout markLayout;
    @BindView(R.id.end_option_layout)
    LinearLayout endOptionLayout;
    @BindView(R.id.remind_option)
    TextView remindOption;


    /**
     * The most recently parsed detail, replaced by every successful getData. initLayout and the
     * delete branch of doOper read it, so it is null until the first response arrives.
     */
    TaskDetailBean taskDetailBean;
    /**
     * The copy-to list from the last load. The copy_layout click hands it to
     * FragmentTaskDetailCopys.
     */
    List<TaskDetailBean.CopyToBean> persons;
    List<TaskDetailBean.FlowsBean> flows;
    String layoutType;
    /**
     * Filled by initLayout from the "user_manager" preferences. doOper's delete branch compares it
     * with the creator id to choose the endpoint.
     */
    String userId;
    /**
     * Stays -1 until setTaskId is called. It is sent as the id in every request and is part of the
     * detail URL.
     */
    long taskId = -1;
    @BindView(R.id.process_content)
    TextView processContent;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_task_detail;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // Makes the toolbar back arrow behave exactly like the system back action of the host
        // activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View v) {

    }

    /**
     * Runs a menu action chosen by name. The strings must match those passed from the menus built
     * in initLayout, and any other value does nothing.
     */
    private void doOper(String type) {
        switch (type) {
            case "update":
                // Assumes the host is TaskActivity. It swaps this fragment for a FragmentNewTask
                // that carries this taskId and type 1, inside activiy_container.
                TaskActivity activity = (TaskActivity) getActivity();
                FragmentNewTask fragmentNewTask = new FragmentNewTask();
                fragmentNewTask.setTaskId(taskId);
                fragmentNewTask.setType(1);
                activity.switchFragment(this, fragmentNewTask, "fragmentNewTask", R.id.activiy_container);
                break;
            case "delete":
                String url;
                String viewContent;
                // The creator deletes the task itself through /task/delete. Anyone else calls
                // /task/delstat, and the prompt warns that they will stop receiving updates for
                // this task.
                if (userId.equals(taskDetailBean.getTaskInfo().getCreator().getId())) {
                    url = App.getInstance().getIP() + "/scapapi/task/delete";
                    viewContent = "是否删除该任务？";
                } else {
                    url = App.getInstance().getIP() + "/scapapi/task/delstat";
                    viewContent = "删除任务将无法收到此任务的更新动态，是否继续？";
                }
                String finalUrl = url;
                SelectDialog.show(getContext(), "提示", viewContent, "确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request body is {"id": "<taskId>"}. On success the screen is popped;
                        // on failure a toast appears only if the fragment still has a context.
                        Map<String, String> values = new HashMap<>();
                        values.put("id", String.valueOf(taskId));
                        JSONObject jsonObject = new JSONObject(values);
                        HeaderJSONRequest request = new HeaderJSONRequest(com.android.volley.Request.Method.POST, finalUrl, jsonObject, new CustomResonse<String>() {

                            @Override
                            public void onCustomResponse(String response) {
                                getActivity().onBackPressed();
                            }
                        }, new CustomErrorListener() {

                            @Override
                            public void onCustomErrorResponse(VolleyError error) {
                                if (getContext() != null) Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        App.getInstance().getRequestQueue().add(request);
                    }
                });
                break;
            case "transfer":
                // Opens the people picker in single-select mode with the current user excluded.
                // The choice comes back through onActivityResult with request code 0.
                Intent intent1 = new Intent(getActivity(), ActivitySelectPeopleWidget.class);
                intent1.putExtra("isSingleMode", true);
                intent1.putExtra("isChoosableSelf", false);
                startActivityForResult(intent1, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the people picker started by the "transfer" case in doOper.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                // The "ids" extra holds the chosen users. An empty list ends here without a
                // request, and with single mode only the first entry is sent as the new executor.
                List<SelectPersonContainerBean.UserListBean> ids
                        = (List<SelectPersonContainerBean.UserListBean>) data.getSerializableExtra("ids");
                String url = App.getInstance().getIP() + "/scapapi/task/transfer";
                Map<String, String> values = new HashMap<>();
                values.put("id", String.valueOf(taskId));
                if (ids.size() == 0) {
                    return;
                }
                values.put("executor", ids.get(0).getId());
                JSONObject jsonObject = new JSONObject(values);
                // On success a tip is shown and the screen is left. On failure only a toast
                // appears, provided the fragment is still attached.
                HeaderJSONRequest request = new HeaderJSONRequest(com.android.volley.Request.Method.POST, url, jsonObject, new CustomResonse<String>() {

                    @Override
                    public void onCustomResponse(String response) {
                        TipDialog.show(getContext(), "转发成功", 0);
                        getActivity().onBackPressed();
                    }
                }, new CustomErrorListener() {

                    @Override
                    public void onCustomErrorResponse(VolleyError error) {
                        if (getContext() != null) Toast.makeText(getContext(), "转发失败", Toast.LENGTH_SHORT).show();
                    }
                });
                App.getInstance().getRequestQueue().add(request);
            }
        }
    }


    /**
     * Sends a GET to /task/getDetail/{taskId}. The envelope's data field is itself a JSON string,
     * so it is parsed a second time into TaskDetailBean before any view is filled.
     */
    private void getData() {

        String url = App.getInstance().getIP() + "/scapapi/task/getDetail/" + taskId;
        HeaderStringRequest request = new HeaderStringRequest(com.android.volley.Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.w(response);
                String taskDetail = JsonParseUtil.getBean(response, ResponseBean.class).getData();
                taskDetailBean = JsonParseUtil.getBean(taskDetail, TaskDetailBean.class);
                title.setText(taskDetailBean.getTaskInfo().getContent());
                creator.setText(taskDetailBean.getTaskInfo().getCreator().getRealname());
                // The pattern puts four spaces between date and time, so substring(0, 10) keeps
                // exactly the yyyy-MM-dd part. creatorTime therefore shows the start date without
                // a time.
                String times = CommonUtils.timeStamp2Date(taskDetailBean.getTaskInfo().getStartTime(), "yyyy-MM-dd    HH:mm");
                creatorTime.setText(times.substring(0, 10));
                startDate.setText(times);
                times = CommonUtils.timeStamp2Date(taskDetailBean.getTaskInfo().getEndTime(), "yyyy-MM-dd    HH:mm");
                endDate.setText(times);
                executor.setText(taskDetailBean.getTaskInfo().getExecutor().getRealname());
                checkbox.setOnCheckedChangeListener(null);
                // Status 0 maps to unfinished and an unchecked box. Every other value counts as
                // finished and checks the box.
                if (taskDetailBean.getTaskInfo().getStatus() == 0) {
                    tastStatus.setText("未完成");
                    checkbox.setChecked(false);
                } else {
                    tastStatus.setText("已完成");
                    checkbox.setChecked(true);
                }
                StringBuilder copyToStr = new StringBuilder();
                List<TaskDetailBean.CopyToBean> copyTo = taskDetailBean.getCopyTo();
                for (int i = 0; i < copyTo.size(); i++) {
                    if (i == 0) {
                        copyToStr.append(copyTo.get(i).getRealname());
                    } else {
                        copyToStr.append("，" + copyTo.get(i).getRealname());
                    }
                }
                // Remind is a number of minutes before the deadline: 60 is 1 hour, 180 is 3 hours
                // and 1440 (24 × 60) is 1 day. Both -1 and 0 mean no reminder, and any other value
                // leaves the text as it was.
                switch (taskDetailBean.getTaskInfo().getRemind()) {
                    case -1:
                    case 0:
                        remindOption.setText("不提醒");
                        break;
                    case 60:
                        remindOption.setText("截止前1小时");
                        break;
                    case 180:
                        remindOption.setText("截止前3小时");
                        break;
                    case 1440:
                        remindOption.setText("截止前1天");
                        break;
                }
                // The count label always shows the full number. The avatar row shows at most
                // three: for 5 people it reads "（5人）" with copys1 to copys3 filled.
                persons = taskDetailBean.getCopyTo();
                copysCount.setText("（" + persons.size() + "人）");
                if (persons.size() != 0) {
                    copyLayout.setVisibility(View.VISIBLE);
                    copyHint.setVisibility(View.VISIBLE);
                    // copys2 and copys3 are hidden first so that a reload with fewer people does
                    // not leave stale slots visible. The case below then reveals only the slots
                    // that are needed.
                    copys2.setVisibility(View.GONE);
                    copys3.setVisibility(View.GONE);
                    switch (persons.size()) {
                        case 1:
                            // Thumbnails are paths appended to the server address. An empty
                            // thumbnail skips loading, so the slot keeps whatever image it already
                            // had.
                            if (!TextUtils.isEmpty(persons.get(0).getThumbnail())) {
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(0).getThumbnail()).centerCrop().fitCenter().into(copys1);
                            }
                            copys1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(persons.get(0).getThumbnail())) {
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(0).getThumbnail()).centerCrop().fitCenter().into(copys1);
                            }
                            copys1.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(persons.get(1).getThumbnail())) {
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(1).getThumbnail()).centerCrop().fitCenter().into(copys2);
                            }
                            copys2.setVisibility(View.VISIBLE);
                            break;
                        default:
                            if (!TextUtils.isEmpty(persons.get(0).getThumbnail())) {
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(0).getThumbnail()).centerCrop().fitCenter().into(copys1);
                            }
                            copys1.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(persons.get(1).getThumbnail())) {
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(1).getThumbnail()).centerCrop().fitCenter().into(copys2);
                            }
                            copys2.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(persons.get(2).getThumbnail())) {
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(2).getThumbnail()).centerCrop().fitCenter().into(copys3);
                            }
                            copys3.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    copyLayout.setVisibility(View.GONE);
                    copyHint.setVisibility(View.GONE);
                }

                // Each flow becomes a line of time, four spaces, actor and action. Type 1 means
                // created and assigned, 3 means handed over, 4 means updated and 5 means marked
                // with a status. Other types produce an empty line.
                flows = taskDetailBean.getFlows();
                if (flows.size() != 0) {
                    for (int i = 0; i < flows.size(); i++) {
                        StringBuilder sb = new StringBuilder();
                        switch (flows.get(i).getType()) {
                            case 4:
                                // The "MM-dd HH:mm" pattern is 11 characters long, so substring(0,
                                // 11) keeps all of it.
                                sb.append((CommonUtils.timeStamp2Date(flows.get(i).getCreateTime(), "MM-dd HH:mm").substring
                                        (0, 11) + "    " + flows.get(i).getFrom() + " 更新了任务"));
                                break;
                            case 5:
                                if (flows.get(i).getStatus() == 0) {
                                    sb.append((CommonUtils.timeStamp2Date(flows.get(i).getCreateTime(), "MM-dd HH:mm").substring
                                            (0, 11) + "    " + flows.get(i).getFrom() + " 将任务标记为 未完成"));
                                } else {
                                    sb.append((CommonUtils.timeStamp2Date(flows.get(i).getCreateTime(), "MM-dd HH:mm").substring
                                            (0, 11) + "    " + flows.get(i).getFrom() + " 将任务标记为 已完成"));
                                }
                                break;
                            case 1:
                                sb.append((CommonUtils.timeStamp2Date(flows.get(i).getCreateTime(), "MM-dd HH:mm").substring
                                        (0, 11) + "    " + flows.get(i).getFrom() + " 创建了任务，指定 " + flows.get(i).getTo() + " 执行"));
                                break;
                            case 3:
                                sb.append((CommonUtils.timeStamp2Date(flows.get(i).getCreateTime(), "MM-dd HH:mm").substring
                                        (0, 11) + "    " + flows.get(i).getFrom() + " 把任务转交给 " + flows.get(i).getTo()));
                                break;
                        }
                        // The first two children of processParent are fixed, and the first flow
                        // goes into processContent. Before that, every row from index 2 on is
                        // removed so repeated loads do not pile up duplicates; for example, 5
                        // children leads to removeViews(2, 3).
                        if (i == 0) {
                            if (processParent.getChildCount() > 2) {
                                processParent.removeViews(2, processParent.getChildCount() - 2);
                            }
                            processContent.setText(sb.toString());
                        } else {
                            addView(sb.toString());
                        }
                    }
                }
                // The label shows the server's comment count, for example "查看或添加评论（3）条" for three
                // comments.
                commentTV.setText("查看或添加评论（" + taskDetailBean.getCommentCount() + "）条");
                String remarkStr = taskDetailBean.getTaskInfo().getRemark();
                // The remark text and its whole row appear only when the remark is non-empty.
                if (!TextUtils.isEmpty(remarkStr)) {
                    remark.setText(remarkStr);
                    remark.setVisibility(View.VISIBLE);
                    remarkLayout.setVisibility(View.VISIBLE);
                } else {
                    remark.setVisibility(View.GONE);
                    remarkLayout.setVisibility(View.GONE);
                }

                // Runs last because it needs the freshly parsed taskDetailBean, and because it
                // must re-attach the checkbox listener that was cleared above.
                initLayout();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                if (getContext() != null) Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sets up the controls by role. A creator who is also the executor gets the checkbox and
     * edit/delete/transfer. A creator alone gets edit/delete. An executor alone gets the checkbox
     * and transfer. Everyone else gets delete only.
     */
    private void initLayout() {
        //设置界面，判断用户类型
        userId = getContext().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("login_user_id", "");
        List<TaskDetailBean.CopyToBean> copyTo = taskDetailBean.getCopyTo();
        boolean isCopy = false;
        for (int i = 0; i < copyTo.size(); i++) {
            if (userId.equals(copyTo.get(i).getId())) isCopy = true;
        }
        if (userId.equals(taskDetailBean.getTaskInfo().getCreator().getId())) {//如果是创建者
            if (userId.equals(taskDetailBean.getTaskInfo().getExecutor().getId())) {//如果创建者和执行者是同一个人
                checkbox.setVisibility(View.VISIBLE);
                checkboxCon.setVisibility(View.VISIBLE);
                tastStatus.setVisibility(View.GONE);
                tastStatusTitle.setVisibility(View.GONE);
                // Tapping the row flips the checkbox, which fires the change listener below, so
                // the row and the box send the same update.
                markLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkbox.isChecked()) {
                            checkbox.setChecked(false);
                        } else {
                            checkbox.setChecked(true);
                        }
                    }
                });
                // getData detaches this listener before setting the checkbox and it is attached
                // again here afterwards, so showing the status sends nothing.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                        // Kept so that the failure handler can re-attach this same listener after
                        // putting the box back.
                        final CompoundButton.OnCheckedChangeListener self = this;
                        String url = App.getInstance().getIP() + "/scapapi/task/updateStatus";
                        Map<String, String> values = new HashMap<>();
                        // The status is sent as "1" when checked and "0" when unchecked, together
                        // with the task id, to /task/updateStatus.
                        if (isChecked) {
                            values.put("status", "1");
                        } else {
                            values.put("status", "0");
                        }

                        values.put("id", String.valueOf(taskId));
                        JSONObject jsonObject = new JSONObject(values);

                        HeaderJSONRequest request = new HeaderJSONRequest(com.android.volley.Request.Method.POST, url, jsonObject, new CustomResonse<String>() {

                            @Override
                            public void onCustomResponse(String response) {
                                // After the tip, the detail is reloaded. That redraws the status
                                // and rebuilds these listeners from the server's state.
                                if (isChecked) {
                                    TipDialog.show(getContext(), "标记为已完成", 2);
                                } else {
                                    TipDialog.show(getContext(), "标记为未完成", 2);
                                }
                                getData();
                            }
                        }, new CustomErrorListener() {

                            @Override
                            public void onCustomErrorResponse(VolleyError error) {
                                // Does nothing once the context or the checkbox is gone. Otherwise
                                // it restores the previous check state with the listener detached,
                                // so the revert sends no second request.
                                if (getContext() == null || checkbox == null) return;
                                Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                checkbox.setOnCheckedChangeListener(null);
                                checkbox.setChecked(!isChecked);
                                checkbox.setOnCheckedChangeListener(self);
                            }
                        });
                        App.getInstance().getRequestQueue().add(request);
                    }
                });

                // The menu index must follow the order of the list items, so 0 is edit, 1 is
                // delete and 2 is transfer.
                more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<String> list = new ArrayList<String>();
                        list.add("编辑任务");
                        list.add("删除任务");
                        list.add("转发任务");
                        BottomMenu.show((AppCompatActivity) getActivity(), list, new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                switch (index) {
                                    case 0:
                                        doOper("update");
                                        break;
                                    case 1:
                                        doOper("delete");
                                        break;
                                    case 2:
                                        doOper("transfer");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });

            } else {//如果创建者和执行者不是同一个人
                // A creator who is not the executor cannot mark status and cannot transfer. The
                // menu offers only edit and delete, with the same index-to-action mapping.
                more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<String> list = new ArrayList<String>();
                        list.add("编辑任务");
                        list.add("删除任务");
                        BottomMenu.show((AppCompatActivity) getActivity(), list, new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                switch (index) {
                                    case 0:
                                        doOper("update");
                                        break;
                                    case 1:
                                        doOper("delete");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });
            }
        } else {
            if (userId.equals(taskDetailBean.getTaskInfo().getExecutor().getId())) {//如果是执行者
                checkbox.setVisibility(View.VISIBLE);
                checkboxCon.setVisibility(View.VISIBLE);
                tastStatus.setVisibility(View.GONE);
                tastStatusTitle.setVisibility(View.GONE);
                markLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkbox.isChecked()) {
                            checkbox.setChecked(false);
                        } else {
                            checkbox.setChecked(true);
                        }
                    }
                });
                // Behaves the same as the listener in the creator-and-executor branch: it posts
                // the new status, reloads on success and reverts the box silently on failure.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                        final CompoundButton.OnCheckedChangeListener self = this;
                        String url = App.getInstance().getIP() + "/scapapi/task/updateStatus";
                        Map<String, String> values = new HashMap<>();
                        if (isChecked) {
                            values.put("status", "1");
                        } else {
                            values.put("status", "0");
                        }

                        values.put("id", String.valueOf(taskId));
                        JSONObject jsonObject = new JSONObject(values);

                        HeaderJSONRequest request = new HeaderJSONRequest(com.android.volley.Request.Method.POST, url, jsonObject, new CustomResonse<String>() {

                            @Override
                            public void onCustomResponse(String response) {
                                if (isChecked) {
                                    TipDialog.show(getContext(), "标记为已完成", 2);
                                } else {
                                    TipDialog.show(getContext(), "标记为未完成", 2);
                                }
                                getData();
                            }
                        }, new CustomErrorListener() {

                            @Override
                            public void onCustomErrorResponse(VolleyError error) {
                                if (getContext() == null || checkbox == null) return;
                                Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                checkbox.setOnCheckedChangeListener(null);
                                checkbox.setChecked(!isChecked);
                                checkbox.setOnCheckedChangeListener(self);
                            }
                        });
                        App.getInstance().getRequestQueue().add(request);
                    }
                });

                //如果是转发的，则不能转发
                if (TextUtils.isEmpty(taskDetailBean.getTaskInfo().getTransferFrom())) {
                    more.setVisibility(View.VISIBLE);
                } else more.setVisibility(View.GONE);
                // A new single-item sheet is built on each initLayout call, and the "more" button
                // shows it with its title hidden. Position 0 starts a transfer.
                final String[] stringItems = {"转发任务"};
                final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
                dialog.itemTextColor(getResources().getColor(R.color.black));
                dialog.cancelText(getResources().getColor(R.color.colorPrimary));
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                doOper("transfer");
                                break;
                            default:
                                break;
                        }
                    }
                });

                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.isTitleShow(false).show();
                    }
                });
            } else {//复抄者
                // Reached by anyone who is neither creator nor executor. Delete here always goes
                // through /task/delstat, because doOper sends only the creator to /task/delete.
                final String[] stringItems = {"删除任务"};
                final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
                dialog.itemTextColor(getResources().getColor(R.color.black));
                dialog.cancelText(getResources().getColor(R.color.colorPrimary));
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                doOper("delete");
                                break;
                            default:
                                break;
                        }
                    }
                });

                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.isTitleShow(false).show();
                    }
                });
            }

        }
    }

    /**
     * Butter Knife routes all the listed ids here, but only comment_layout and copy_layout have
     * cases in the switch.
     */
    @OnClick({R.id.comment_layout, R.id.executor, R.id.creator, R.id.process_parent, R.id.copy_layout,
            R.id.toolbar_right_btn, R.id.copy_hint})
    public void onViewClicked(View view) {
        // The cast requires the host to be a TaskActivity; switchFragment is called on it for the
        // copies screen.
        final TaskActivity activity = (TaskActivity) getActivity();
        switch (view.getId()) {
            case R.id.comment_layout:
                // Passes taskId as a long extra, so the comments screen must read it as a long.
                Intent intent = new Intent(getActivity(), ActivityTaskDetailComments.class);
                intent.putExtra("taskId", taskId);
                startActivity(intent);

                break;
            case R.id.copy_layout:
                FragmentTaskDetailCopys fragmentTaskDetailCopys = new FragmentTaskDetailCopys();
                fragmentTaskDetailCopys.setCopys(persons);
                activity.switchFragment(FragmentTaskDetail.this, fragmentTaskDetailCopys, "fragmentTaskDetailCopys",
                        R.id.activiy_container);

                break;
        }
    }

    /**
     * Appends one flow line to processParent below its fixed children. getData calls this for
     * every flow after the first.
     */
    public void addView(String process) {
        //  LayoutInflater调用inflate方法直接将view放上
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's layout_* attributes, so processParent
        // supplies default layout params when the view is added.
        View view1 = mLayoutInflater.inflate(R.layout.addview_task_detail, null);
        TextView content = (TextView) view1.findViewById(R.id.content);
        content.setText(process);

        //将上面布局的layout放入processParent中
        processParent.addView(view1);
    }

    /**
     * Must be called before the fragment resumes, because onResume fetches straight away with this
     * id.
     */
    public void setTaskId(long id) {
        taskId = id;
    }

    /**
     * Fetching here brings the detail up to date after returning from another activity, such as
     * the comments screen or the people picker.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Hide and show transactions do not call onResume, so the detail is reloaded here whenever the
     * fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            getData();
        }
    }
}
