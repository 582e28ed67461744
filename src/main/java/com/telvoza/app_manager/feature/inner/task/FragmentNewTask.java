/*
 * Builds the form for creating a new task or editing an existing one, and sends it to the server.
 * The screen collects content, start and end times, an executor, a reminder option, copy
 * recipients and a remark. `setType` and `setTaskId` must be called before `initViews`, because
 * `initViews` reads `type` and, in edit mode, `getData` uses `taskId` to load the task and prefill
 * the form. The people picker returns its result through `onActivityResult`: request code 0
 * carries the executor and any other code carries the copy list. The flags `isExecutor`,
 * `isStartTime` and `isEndTime` gate the save button, which calls `doNewTask` to POST a JSON body
 * to the create or update endpoint.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.ForbidClickListener;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.CommonUtils;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新任务
 */

public class FragmentNewTask extends BaseFragment {
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.toolbar_right_tv)
    TextView save;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.executor)
    TextView executor;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.remind_option)
    TextView remindOption;
    @BindView(R.id.start_layout)
    LinearLayout startLayout;
    @BindView(R.id.executor_layout)
    LinearLayout executorLayout;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;
    @BindView(R.id.end_option_layout)
    LinearLayout endOptionLayout;

    @BindView(R.id.copys1)
    CircleImageView copys1;
    @BindView(R.id.copys2)
    CircleImageView copys2;
    @BindView(R.id.copys3)
    CircleImageView copys3;
    @BindView(R.id.copys_count)
    TextView copysCount;
    @BindView(R.id.copy_layout)
    RelativeLayout copyLayout;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;


    /**
     * Each picker checks its choice against the other field's text. The start picker compares with
     * the end time only once an end has been accepted, while the end picker always requires a
     * start.
     */
    TimePickerView startPV,endPV;//开始、结束时间选择器
    StringBuilder stringCopys;
    /**
     * `executorId` and `executorHeadImg` are filled from the request-code-0 result and sent back
     * to the picker as the preselected entry. `executorId` also becomes the `executor` param when
     * creating a task.
     */
    String selfId,executorId,executorHeadImg;
    /**
     * Copy recipients: prefilled from the task detail in edit mode, replaced in place by the
     * request-code-1 result, sent to the picker as `selects`, and joined into the `copy` param.
     */
    List<SelectPersonContainerBean.UserListBean> persons=new ArrayList<>();
    /**
     * Read in `initViews`, so `setType` has to run before the view is built. In `doNewTask` it
     * also picks the create or update URL.
     */
    int type=0;//0-能新建，1-能编辑
    String contentStr;

    /**
     * Used both in the detail GET path and as the `id` param of an update.
     */
    long taskId;
    /**
     * Stays null until `getData` gets a response. `doNewTask` reads the executor from it when
     * `isDefualt` is false.
     */
    TaskDetailBean taskDetailBean;
    /**
     * Minutes before the deadline, matching the option labels (60, 180, 1440). The value -1 pairs
     * with the no-reminder label and is the default sent as `remind`.
     */
    int remindType=-1;


    @Override
    public int getLayoutID() {
        return R.layout.fragment_new_task;
    }

    @Override
    public void initViews() {
        // Both text inputs get the same `MyInputFilter` with the argument 400.
        content.setFilters(new InputFilter[]{new MyInputFilter(400)});
        remark.setFilters(new InputFilter[]{new MyInputFilter(400)});
        // When no end time has been accepted yet, any start is taken. Otherwise the start must be
        // at or before the shown end.
        startPV = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Minute precision with Locale.CHINA. The same pattern is used for display,
                // comparison and the request params, so the field text can be parsed back.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                if (!isEndTime) {
                    startTime.setText(dateFormat.format(date));
                    startTime.setTextColor(getResources().getColor(R.color.black));
                    isStartTime=true;
                }else{
                    Date start=null;
                    Date startTime1=null;
                    try {
                        start=dateFormat.parse(endTime.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Formatting and then parsing drops the seconds. For example, 10:30:45
                        // picked against an end of 10:30 becomes 10:30:00, equals the end, and is
                        // accepted.
                        startTime1=dateFormat.parse(dateFormat.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // An equal start is allowed here, but the end picker below rejects an end
                    // equal to the start.
                    if(startTime1.before(start)||startTime1.equals(start)){
                        startTime.setText(dateFormat.format(date));
                        isStartTime=true;
                        startTime.setTextColor(getResources().getColor(R.color.black));
                    }else{
                        TipDialog.show(getContext(), "开始时间在结束时间前", 0);
                    }
                }

            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(22)
                .setTitleSize(22)
                .setTitleText("设置时间")
                .setOutSideCancelable(true)
                .isCyclic(true)//轮询
                .setLabel("", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .build();
        // The start is parsed from the start field's text. If that text does not match the
        // pattern, the ParseException is caught, `start` stays null and the user is asked to pick
        // a start first.
        endPV = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                Date start=null;
                try {
                    start=dateFormat.parse(startTime.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(start!=null) {
                    Date end=date;
                    try {
                        end=dateFormat.parse(dateFormat.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Strictly after: with a start of 09:00, an end of 09:00 is rejected and 09:01
                    // is accepted.
                    if(end.after(start)) {
                        endTime.setText(dateFormat.format(date));
                        isEndTime=true;
                        endTime.setTextColor(getResources().getColor(R.color.black));
                    }else{
                        TipDialog.show(getContext(), "结束时间在开始时间后", 0);
                        // On rejection the flag is cleared but the field keeps its last text, so
                        // saving stays blocked until a valid end is picked.
                        isEndTime=false;
                    }
                }else{
                    TipDialog.show(getContext(), "请先选择开始时间", 0);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(22)
                .setTitleSize(22)
                .setTitleText("设置时间")
                .setOutSideCancelable(true)
                .isCyclic(true)//轮询
                .setLabel("", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .build();

        // Edit mode loads the existing task right away. Create mode starts with every flag false.
        if(type==1){
            title.setText("编辑任务");
            getData();
        }else {
            title.setText("创建任务");
        }

        save.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View view) {
                contentStr = content.getText().toString().trim();
                // Save needs non-blank trimmed content plus an accepted executor, start and end.
                // Otherwise only a tip is shown and nothing is sent.
                if (!TextUtils.isEmpty(contentStr)&&isExecutor&&isStartTime&&isEndTime) {
                    doNewTask();
                }else{
                    TipDialog.show(getContext(), "请确认正确信息", 0);
                }
            }
        });

    }

    /**
     * Fetches one task by `taskId`, fills every field, marks all three flags true and switches the
     * executor source to the loaded task.
     */
    private void getData() {
        String url = App.getInstance().getIP() + "/scapapi/task/getDetail/" + taskId;
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.w(response);
                // The response wraps its payload as a string in `data`, which is parsed a second
                // time into `TaskDetailBean`.
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                String data = responseBean.getData();
                taskDetailBean = JsonParseUtil.getBean(data, TaskDetailBean.class);
                content.setText(taskDetailBean.getTaskInfo().getContent());
                String startTime1 = CommonUtils.timeStamp2Date(taskDetailBean.getTaskInfo().getStartTime(), "yyyy-MM-dd HH:mm");
                startTime.setText(startTime1);
                startTime.setTextColor(getResources().getColor(R.color.black));
                String endTime1 = CommonUtils.timeStamp2Date(taskDetailBean.getTaskInfo().getEndTime(), "yyyy-MM-dd HH:mm");
                endTime.setText(endTime1);
                endTime.setTextColor(getResources().getColor(R.color.black));
                executor.setText(taskDetailBean.getTaskInfo().getExecutor().getRealname());
                executor.setTextColor(getResources().getColor(R.color.black));
                // Setting the flags lets an unchanged task be saved straight away. With
                // `isDefualt` false, `doNewTask` takes the executor id from `taskDetailBean`.
                isExecutor=true;isStartTime=true;isEndTime=true;isDefualt=false;
                // Both -1 and 0 show as no reminder and store -1. A value outside the listed cases
                // changes neither the text nor `remindType`.
                switch (taskDetailBean.getTaskInfo().getRemind()){
                    case -1:
                    case 0:
                        remindOption.setText("不提醒");
                        remindType=-1;
                        break;
                    case 60:
                        remindOption.setText("截止前1小时");
                        remindType=60;
                        break;
                    case 180:
                        remindOption.setText("截止前3小时");
                        remindType=180;
                        break;
                    case 1440:
                        remindType=1440;
                        remindOption.setText("截止前1天");
                        break;
                }

                // Each copy recipient is turned into a picker bean, marked checked and
                // unCheckable, and appended to the `persons` field. That list is passed as
                // `selects` when the copy picker is opened.
                List<TaskDetailBean.CopyToBean> strings=new ArrayList<>();
                strings.clear();
                strings= taskDetailBean.getCopyTo();
                for(int i=0;i<strings.size();i++){
                    SelectPersonContainerBean.UserListBean  userListBean=new SelectPersonContainerBean.UserListBean();
                    userListBean.setId(strings.get(i).getId());
                    userListBean.setRealName(strings.get(i).getRealname());
                    userListBean.setThumbnail(strings.get(i).getThumbnail());
                    userListBean.setHeadImage(strings.get(i).getHeadImage());
                    userListBean.setChecked(true);
                    userListBean.setUnCheckable(true);
                    persons.add(userListBean);
                }
                // The count always shows the full number, but at most three avatars are filled.
                // For example, 5 recipients give a count of 5 with only `copys1`–`copys3` shown.
                copysCount.setText("（"+persons.size()+"人）");
                // With no recipients, no avatar view is touched.
                if (persons.size() == 0) {
                } else if (persons.size() == 1) {
                    if(!TextUtils.isEmpty(persons.get(0).getThumbnail())){
                        // Thumbnails are stored as paths appended to the server base from
                        // `getIP()`. With an empty thumbnail no load is started, but the view is
                        // still made visible.
                        GlideApp.with(getContext()).load(App.getInstance().getIP()+persons.get(0).getThumbnail()).centerCrop().fitCenter()
                                .into(copys1);
                    }
                    copys1.setVisibility(View.VISIBLE);
                } else if (persons.size() == 2) {
                    if(!TextUtils.isEmpty(persons.get(0).getThumbnail())){
                        GlideApp.with(getContext()).load(App.getInstance().getIP()+persons.get(0).getThumbnail()).centerCrop().fitCenter()
                                .into(copys1);
                    }
                    copys1.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(persons.get(1).getThumbnail())){
                        GlideApp.with(getContext()).load(App.getInstance().getIP()+persons.get(1).getThumbnail()).centerCrop().fitCenter()
                                .into(copys2);
                    }
                    copys2.setVisibility(View.VISIBLE);
                } else {
                    if(!TextUtils.isEmpty(persons.get(0).getThumbnail())){
                        GlideApp.with(getContext()).load(App.getInstance().getIP()+persons.get(0).getThumbnail()).centerCrop().fitCenter()
                                .into(copys1);
                    }
                    copys1.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(persons.get(1).getThumbnail())){
                        GlideApp.with(getContext()).load(App.getInstance().getIP()+persons.get(1).getThumbnail()).centerCrop().fitCenter()
                                .into(copys2);
                    }
                    copys2.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(persons.get(2).getThumbnail())){
                        GlideApp.with(getContext()).load(App.getInstance().getIP()+persons.get(2).getThumbnail()).centerCrop().fitCenter()
                                .into(copys3);
                    }
                    copys3.setVisibility(View.VISIBLE);
                }
                // An empty remark clears the field.
                String remark1=taskDetailBean.getTaskInfo().getRemark();
                if (!TextUtils.isEmpty(remark1)) {
                    remark.setText(remark1);
                }else{
                    remark.setText("");
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * Needed only in edit mode, and must be set before `initViews` triggers `getData`.
     */
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }


    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View v) {

    }

    /**
     * Set to false only by `getData`, so it decides whether the executor param comes from the
     * loaded task or from the picker and `selfId`.
     */
    boolean isDefualt=true;//是否是默认选中自己
    /**
     * These three flags, plus non-empty content, are the save preconditions checked in
     * `initViews`.
     */
    boolean isExecutor=false;
    boolean isStartTime=false;
    boolean isEndTime=false;
    /**
     * Bound with ButterKnife. Each branch opens a picker or dialog, or leaves the screen.
     */
    @OnClick({R.id.toolbar_left_btn,R.id.end_layout, R.id.end_option_layout,R.id.start_layout, R.id.executor_layout,R.id.copy_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_layout://抄送人列表
                // Request code 1 marks the copy picker. The current recipients go along as the
                // prior selection, and `isChoosableSelf` is false.
                Intent intent=new Intent(getActivity(),ActivitySelectPeopleWidget.class);//选择不包括自己
                intent.putExtra("selects", (Serializable) persons);//之前选择的
                intent.putExtra("isChoosableSelf", false);

                startActivityForResult(intent, 1);
                break;
            case R.id.start_layout:
                // Each opening starts at the current time, not at the value already shown.
                startPV.setDate(Calendar.getInstance());
                startPV.show();
                break;
            case R.id.end_layout:
                endPV.setDate(Calendar.getInstance());
                endPV.show();

                break;
            case R.id.executor_layout:
                // In edit mode the executor cannot be changed, so the picker is not opened.
                if(type==1){
                    TipDialog.show(getContext(), "编辑任务无法修改执行人");
                }else {

                // This local list holds only the current executor and shadows the `persons` copy
                // list. The field is left untouched.
                List<SelectPersonContainerBean.UserListBean> persons=new ArrayList<>();
                persons.clear();
                SelectPersonContainerBean.UserListBean userListBean=new SelectPersonContainerBean.UserListBean();
                if(!TextUtils.isEmpty(executorId)) {
                    userListBean.setId(executorId);
                    userListBean.setRealName(executor.getText().toString());
                    userListBean.setHeadImage(executorHeadImg);
                    userListBean.setChecked(true);
                    persons.add(userListBean);
                }
                Intent intent1=new Intent(getActivity(),ActivitySelectPeopleWidget.class);
                // Single selection with request code 0. Unlike the copy picker, `isChoosableSelf`
                // is true here.
                intent1.putExtra("isSingleMode", true);//单选
                intent1.putExtra("selects", (Serializable) persons);//之前选择的
                intent1.putExtra("isChoosableSelf", true);

                startActivityForResult(intent1, 0);
                }
                break;
            case R.id.end_option_layout:
                // The option order has to match the position switch below: position 0 gives -1, 1
                // gives 60, 2 gives 180 and 3 gives 1440.
                String[] options = new String[]{"不提醒", "截止前1小时", "截止前3小时","截止前1天"};
                final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), options, null);
                dialog.itemTextColor(getResources().getColor(R.color.black));
                dialog.cancelText(getResources().getColor(R.color.colorPrimary));
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog is dismissed before the choice is applied. An index outside
                        // 0–3 leaves the reminder unchanged.
                        dialog.dismiss();
                        switch (position){
                            case 0:
                                remindType=-1;
                                remindOption.setText("不提醒");
                                break;
                            case 1:
                                remindType=60;
                                remindOption.setText("截止前1小时");
                                break;
                            case 2:
                                remindType=180;
                                remindOption.setText("截止前3小时");
                                break;
                            case 3:
                                remindType=1440;
                                remindOption.setText("截止前1天");
                                break;
                        }
                    }
                });
                dialog.isTitleShow(false).show();
                break;
            case R.id.toolbar_left_btn:
                // Leaves through the hosting activity's back handling.
                getActivity().onBackPressed();
                break;


        }
    }

    /**
     * Builds a string map of the form values, adds the task id for updates, and POSTs it as JSON.
     * The screen is left only on success.
     */
    private void doNewTask() {
        String postUrl = "";
        Map<String, String> params = new HashMap<>();
        params.put("content", contentStr);
        // Edit mode sends the loaded task's executor id. Create mode sends the picked
        // `executorId`, or `selfId` when none was picked.
        if(!isDefualt){
            params.put("executor", taskDetailBean.getTaskInfo().getExecutor().getId());
        }else{
            if(!TextUtils.isEmpty(executorId)){
                params.put("executor", executorId);
            }else{
                params.put("executor", selfId);
            }
        }
        // Times are sent as the displayed text in `yyyy-MM-dd HH:mm` form, not as timestamps.
        params.put("startTime", startTime.getText().toString());
        params.put("endTime", endTime.getText().toString());
        params.put("remind", String.valueOf(remindType));
        // Ids are comma-joined, so ids 7 and 9 give "7,9". Because the put happens inside the
        // loop, an empty list sends no `copy` key at all.
        StringBuilder stringBuilder=new StringBuilder();
        for(int j=0;j<persons.size();j++){
            if(j==0){
                stringBuilder.append(persons.get(0).getId());
            }else {
                stringBuilder.append("," + persons.get(j).getId());
            }
            params.put("copy", stringBuilder.toString());
        }
        // Type 0 posts to create. Type 1 adds `id` and posts to update. Any other type leaves
        // `postUrl` empty.
        switch (type){
            case 0:
                postUrl= App.getInstance().getIP()+"/scapapi/task/create";//新建
                break;
            case 1:
                params.put("id", String.valueOf(taskId));
                postUrl= App.getInstance().getIP()+"/scapapi/task/update";//编辑
                break;
        }
        params.put("remark", remark.getText().toString());
        // All values are strings, including `remind` and `id`.
        JSONObject params1 = new JSONObject(params);
        LogUtils.i(params1);
        App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST, postUrl,
                params1, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
               // On success the screen closes through back handling. Failures are handled by the
               // empty error listener.
               getActivity().onBackPressed();
            }
        }, new CustomErrorListener() {

            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        }));
    }


    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves every field as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Both pickers return their selection as a serializable list under `ids`.
            List<SelectPersonContainerBean.UserListBean> users = (List<SelectPersonContainerBean.UserListBean>) data.getSerializableExtra("ids");

            // Code 0 is the executor picker. Any other code is handled as the copy picker.
            if (requestCode == 0) {
                //执行人
                if (users.size() != 0) {
                    executor.setText(users.get(0).getRealName());
                    executorId = users.get(0).getId();
                    executorHeadImg=users.get(0).getHeadImage();
                    isExecutor=true;//选过执行人
                }else{
                    // An empty executor result clears the executor fields and sets `isExecutor`
                    // false, which blocks saving.
                    executor.setText("");
                    executor.setHint("请选择执行人");
                    executorId=null;
                    executorHeadImg=null;
                    isExecutor=false;
                }
            } else {
                //抄送人
                persons.clear();
                // The list is refilled in place, so the next copy-picker launch and `doNewTask`
                // see the new selection.
                persons.addAll(users);
                copysCount.setText("（"+persons.size()+"人）");
                // Unlike `getData`, each size case also hides the unused avatars, and a missing
                // thumbnail falls back to `me_icon`.
                switch (persons.size()) {
                    case 0:
                        copys1.setVisibility(View.GONE);
                        copys2.setVisibility(View.GONE);
                        copys3.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Typed as Object because Glide's load takes either a resource id or a URL
                        // string.
                        Object url=R.mipmap.me_icon;
                        if(!TextUtils.isEmpty(persons.get(0).getThumbnail())) url=App.getInstance().getIP()+persons.get(0).getThumbnail();
                        GlideApp.with(getContext()).load(url).centerCrop().fitCenter()
                                .into(copys1);
                        copys1.setVisibility(View.VISIBLE);
                        copys2.setVisibility(View.GONE);
                        copys3.setVisibility(View.GONE);
                        break;
                    case 2:
                        Object url11=R.mipmap.me_icon;
                        Object url22=R.mipmap.me_icon;
                        if(!TextUtils.isEmpty(persons.get(0).getThumbnail())) url11=App.getInstance().getIP()+persons.get(0).getThumbnail();
                        if(!TextUtils.isEmpty(persons.get(1).getThumbnail())) url22=App.getInstance().getIP()+persons.get(1).getThumbnail();

                        GlideApp.with(getContext()).load(url11).centerCrop().fitCenter()
                                .into(copys1);
                        copys1.setVisibility(View.VISIBLE);
                        GlideApp.with(getContext()).load(url22).centerCrop().fitCenter()
                                .into(copys2);
                        copys1.setVisibility(View.VISIBLE);
                        copys2.setVisibility(View.VISIBLE);
                        copys3.setVisibility(View.GONE);
                        break;
                    default:
                        // Three or more recipients fill all three avatars from the first three
                        // entries. The rest appear only in the count.
                        Object url1=R.mipmap.me_icon;
                        Object url2=R.mipmap.me_icon;
                        Object url3=R.mipmap.me_icon;
                        if(!TextUtils.isEmpty(persons.get(0).getThumbnail())) url1=App.getInstance().getIP()+persons.get(0).getThumbnail();
                        if(!TextUtils.isEmpty(persons.get(1).getThumbnail())) url2=App.getInstance().getIP()+persons.get(1).getThumbnail();
                        if(!TextUtils.isEmpty(persons.get(2).getThumbnail())) url3=App.getInstance().getIP()+persons.get(2).getThumbnail();

                        GlideApp.with(getContext()).load(url1).centerCrop().fitCenter()
                                .into(copys1);
                        copys1.setVisibility(View.VISIBLE);
                        GlideApp.with(getContext()).load(url2).centerCrop().fitCenter()
                                .into(copys2);
                        copys2.setVisibility(View.VISIBLE);
                        GlideApp.with(getContext()).load(url3).centerCrop().fitCenter()
                                .into(copys3);
                        copys3.setVisibility(View.VISIBLE);
                        break;

                }
            }
        }
    }

    /**
     * Sets create (0) or edit (1) mode. It must be called before `initViews` reads it.
     */
    public void setType(int type) {
        this.type = type;
    }
}
