/*
 * Runs the form for creating or editing one schedule entry. initViews builds two time pickers that
 * write "yyyy-MM-dd HH:mm" text into the start and end labels and set the flags the toolbar save
 * button checks. In edit mode (type 1 with a non-empty scheduleId) it first fetches the entry and
 * fills the form. Reminder and repeat choices are made in other fragments, and this fragment takes
 * them in when an OperaEvent arrives on the EventBus. doCreate posts every field as JSON to the
 * create or update endpoint and goes back on success. setType and setScheduleId must be called
 * before initViews runs, because it reads them only once.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.ForbidClickListener;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FragmentNewSchedule extends BaseFragment {

    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.start_layout)
    LinearLayout startLayout;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;
    @BindView(R.id.remind_option)
    TextView remindOption;
    @BindView(R.id.end_option_layout)
    LinearLayout endOptionLayout;
    @BindView(R.id.again_option)
    TextView againOption;
    @BindView(R.id.again_layout)
    LinearLayout againLayout;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    /**
     * Each picker is built once in initViews and reused every time its layout is tapped.
     */
    TimePickerView startPV;
    TimePickerView endPV;
    /**
     * isStartTime and isEndTime become true only when a time is accepted into its label or loaded
     * from the server, and the save button needs both. The other two flags are set the same way on
     * load or on an event.
     */
    boolean isStartTime = false;
    boolean isEndTime = false;
    boolean isRemindTime = false;
    boolean isAgainTime = false;

    int type = 0; //新建还是编辑的标志  type = 0 新建   type =  1 编辑
    /**
     * Read only when type is 1: getData appends it to the get URL and doCreate sends it as "id".
     */
    String scheduleId;

    /**
     * Kept as a String so it can go straight into the request map and into setCheckedId of the
     * selection fragments. getData turns the server's int into these same strings.
     */
    String remindType = "-1";   //5：提前5分钟 15：提前15分钟 30：提前30分钟 60：提前1小时 1440：提前1天 -1：不提醒
    String againType = "0";   //0: 不重复  1: 每天  2：每周 3：每月

    @Override
    public int getLayoutID() {
        return R.layout.fragment_new_schedule;
    }

    @Override
    public void initViews() {
        content.setFilters(new InputFilter[]{new MyInputFilter(400)});
        remark.setFilters(new InputFilter[]{new MyInputFilter(400)});
        startPV = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
                // With no end time chosen yet, any start is accepted. Otherwise the start must be
                // strictly earlier than the end read back from its label. For example, with an end
                // of 10:30, picking 10:30 is rejected and 10:29 is accepted.
                if (!isEndTime){
                    startTime.setText(format.format(date));
                    startTime.setTextColor(getResources().getColor(R.color.black));
                    isStartTime = true;
                }else {
                    Date endDate = null;
                    try {
                        // The end time is held only as label text, so it is parsed back with the
                        // same pattern it was written with.
                        endDate = format.parse(endTime.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date.before(endDate)){
                        startTime.setText(format.format(date));
                        isStartTime = true;
                        startTime.setTextColor(getResources().getColor(R.color.black));
                    }else {
                        TipDialog.show(getContext(), "开始时间在结束时间前",2);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})//"年","月","日","时","分","秒"
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(22)//滚轮文字大小
                .setTitleSize(22)//标题文字大小
                .setTitleText("设置时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("","月","日","时","分","秒")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        endPV = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
                Date startDate = null;
                try {
                    // If the label does not hold text in the pattern, parse throws, the trace is
                    // printed and startDate stays null.
                    startDate = format.parse(startTime.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Formatting and then parsing drops the seconds and milliseconds, so both sides
                // are compared at minute precision. For example, with a start of 09:00, a pick of
                // 09:00:30 truncates to 09:00, is not after the start, and is rejected.
                Date end = date;
                try {
                    end = format.parse(format.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // no start time chosen yet: accept any end time
                if (startDate == null || end.after(startDate)){
                    endTime.setText(format.format(date));
                    isEndTime = true;
                    endTime.setTextColor(getResources().getColor(R.color.black));
                }else {
                    TipDialog.show(getContext(), "结束时间在开始时间后",2);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})//"年","月","日","时","分","秒"
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(22)//滚轮文字大小
                .setTitleSize(22)//标题文字大小
                .setTitleText("设置时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("","月","日","时","分","秒")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // Save needs non-blank trimmed content and both times. Remark, reminder and repeat are
        // optional and fall back to their field defaults.
        rightTv.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                if (TextUtils.isEmpty(content.getText().toString().trim()) || !isStartTime || !isEndTime) {
                    TipDialog.show(getActivity(), "请输入正确信息", 0);
                } else {
                    doCreate();
                }
            }
        });

        // In edit mode only the button text and title change. Without a scheduleId the form starts
        // empty, but doCreate still posts to the update URL.
        if (type ==1){
            rightTv.setText("保存");
            title.setText("编辑日程");
            if (!TextUtils.isEmpty(scheduleId)){
                getData();
            }

        }
    }

    /**
     * Fetches the entry with a GET, unwraps the data of the ResponseBean into a
     * ScheduleDetailBean, and fills the form. All four flags are set so the user can save without
     * reopening the pickers. The start and end strings are shown exactly as received, and the
     * pickers later parse them with their own pattern.
     */
    private void getData() {
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET,
                App.getInstance().getIP() + "/scapapi/schedule/get/" + scheduleId, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                ScheduleDetailBean bean = JsonParseUtil.getBean(responseBean.getData(), ScheduleDetailBean.class);
                isStartTime = true;
                isEndTime = true;
                isRemindTime = true;
                isAgainTime = true;
                content.setText(bean.getContent());
                startTime.setText(bean.getStart());
                startTime.setTextColor(getContext().getResources().getColor(R.color.black));
                endTime.setTextColor(getContext().getResources().getColor(R.color.black));
                endTime.setText(bean.getEnd());
                // A remind value outside these cases leaves remindType at its current value and
                // the label unchanged.
                switch (bean.getRemind()){
                    case -1:
                        remindOption.setText("不提醒");
                        remindType = "-1";
                        break;
                    case 5:
                        remindOption.setText("提前5分钟");
                        remindType = "5";
                        break;
                    case 15:
                        remindOption.setText("提前15分钟");
                        remindType = "15";
                        break;
                    case 30:
                        remindOption.setText("提前30分钟");
                        remindType = "30";
                        break;
                    case 60:
                        remindOption.setText("提前1小时");
                        remindType = "60";
                        break;
                    case 1440:
                        remindOption.setText("提前1天");
                        remindType = "1440";
                        break;
                }
                // Likewise, a repeat value outside 0 to 3 keeps the current againType and label.
                switch (bean.getRepeat()){
                    case 0:
                        againOption.setText("不重复");
                        againType = "0";
                        break;
                    case 1:
                        againOption.setText("每天");
                        againType = "1";
                        break;
                    case 2:
                        againOption.setText("每周");
                        againType = "2";
                        break;
                    case 3:
                        againOption.setText("每月");
                        againType = "3";
                        break;
                }
                remark.setText(bean.getDescription());
            }
        }, new CustomErrorListener() {

            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        }));
    }

    @Override
    public void initData() {
        
    }

    @Override
    public void viewsClick(View view) {

    }

    /**
     * Must be set before the view is initialised, because initViews reads type once.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Bound to these views by the generated view binding, which wraps each click in a debouncing
     * listener.
     */
    @OnClick({R.id.start_layout, R.id.end_layout, R.id.end_option_layout, R.id.again_layout, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        BaseActivity baseActivity = (BaseActivity) getActivity();

        switch (view.getId()) {
            case R.id.start_layout:
                // Each picker opens on the current time, not on the time already shown in its
                // label.
                startPV.setDate(Calendar.getInstance());
                startPV.show();
                break;
            case R.id.end_layout:
                endPV.setDate(Calendar.getInstance());
                endPV.show();
                break;
            case R.id.end_option_layout:
                // The selection fragment receives the current choice to pre-check. This fragment
                // updates its choice when an OperaEvent with opera "schedule_remind" arrives.
                FragmentSelectRemind fragmentSelectRemind = new FragmentSelectRemind();
                fragmentSelectRemind.setCheckedId(remindType);
                baseActivity.switchFragment(this, fragmentSelectRemind, "fragmentSelectRemind", R.id.activiy_container);
                break;
            // The same flow applies to repeat, with the "schedule_again" event.
            case R.id.again_layout:
                FragmentSelectAgain fragmentSelectAgain = new FragmentSelectAgain();
                fragmentSelectAgain.setCheckedId(againType);
                baseActivity.switchFragment(this, fragmentSelectAgain, "fragmentSelectAgain", R.id.activiy_container);

                break;
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Collects the label and field texts exactly as displayed and adds "id" only in edit mode. It
     * picks the create or update URL by type and goes back once the server responds.
     */
    private void doCreate() {
        Map<String, String> map = new HashMap<>();
        map.put("content", content.getText().toString());
        map.put("start", startTime.getText().toString());
        map.put("end", endTime.getText().toString());
        map.put("remind", remindType);
        map.put("repeat", againType);
        map.put("description", remark.getText().toString());
        if (type == 1){
            map.put("id", scheduleId);
        }

        // Every map value is a String, so remind and repeat go out as JSON strings, for example
        // "15" rather than 15.
        JSONObject jsonObject =  new JSONObject(map);
        LogUtils.w(jsonObject);

        String url = type == 0? App.getInstance().getIP() + "/scapapi/schedule/create" :
                App.getInstance().getIP() + "/scapapi/schedule/update";
        App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST, url, jsonObject,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        getActivity().onBackPressed();
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * Runs on the main thread because it writes to views. An unknown opera is ignored. An unknown
     * msg is still stored as the type, but the label keeps its previous text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent event){
        switch (event.getOpera()){
            case "schedule_remind":
                    isRemindTime = true;
                    remindType = event.getMsg();
                    switch (remindType){
                        case "-1":
                            remindOption.setText("不提醒");
                            break;
                        case "5":
                            remindOption.setText("提前5分钟");
                            break;
                        case "15":
                            remindOption.setText("提前15分钟");
                            break;
                        case "30":
                            remindOption.setText("提前30分钟");
                            break;
                        case "60":
                            remindOption.setText("提前1小时");
                            break;
                        case "1440":
                            remindOption.setText("提前1天");
                            break;
                    }
                break;
            case "schedule_again":
                isAgainTime = true;
                againType = event.getMsg();
                switch (againType){
                    case "0":
                        againOption.setText("不重复");
                        break;
                    case "1":
                        againOption.setText("每天");
                        break;
                    case "2":
                        againOption.setText("每周");
                        break;
                    case "3":
                        againOption.setText("每月");
                        break;
                }
                break;
        }
    }


    /**
     * Registration here is paired with unregistering in onDestroy, so events still reach this
     * instance while a selection fragment is shown, as long as this instance is not destroyed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void registerListener() {

    }
}
