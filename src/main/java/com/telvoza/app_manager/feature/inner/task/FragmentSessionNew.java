/*
 * Builds the screen for creating or editing a meeting and sends it to the server as JSON.
 * initViews fills in default times, builds two date pickers and the confirm handler, loads an
 * existing meeting when type is 1, loads the reminder options, and then wires up the SMS switch.
 * Fields such as startTimeStr, endTimeStr, selectRemind, isSmsAlert and beanList are shared state:
 * pickers, menus and the participant picker write them, and doNewSession reads them when the
 * request is built. setType and setSessionId have to be called before initViews, because initViews
 * reads type only once to choose between create and edit mode.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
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
import com.telvoza.app_manager.base.ForbidClickListener;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.inner.session.SessionDetailBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//新建会议页面
public class FragmentSessionNew extends BaseFragment {
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.toolbar_right_tv)
    TextView confirm;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    //开始时间
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.start_layout)
    LinearLayout startLayout;
    //结束时间
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.ic_copy)
    ImageView icCopy;
    //提醒方式
    @BindView(R.id.remind_option)
    TextView remindOption;
    @BindView(R.id.end_option_layout)
    LinearLayout endOptionLayout;
    //短信提醒开关
    @BindView(R.id.sms_switch)
    Switch smsSwitch;
    @BindView(R.id.sms_layout)
    LinearLayout smsLayout;
    //主题
    @BindView(R.id.theme)
    EditText theme;
    @BindView(R.id.theme_layout)
    LinearLayout themeLayout;
    //短信可点击状态
    boolean isSmsClickable = false;
    //短信提醒开关的状态{true:on,false:off}
    boolean isSmsAlert = false;
    //会议地点
    @BindView(R.id.locate)
    EditText locate;
    @BindView(R.id.locate_layout)
    LinearLayout locateLayout;
    //会议内容
    @BindView(R.id.content)
    EditText content;
    //检查时间是否合法状态
    boolean isRightTime = false;
    //时间格式化格式符
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Exact text shown in the time fields. The same string is parsed by checkTime and sent
     * unchanged as startTime / endTime. In edit mode it is replaced with whatever string the
     * server returned.
     */
    java.lang.String startTimeStr;
    java.lang.String endTimeStr;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.copys1)
    CircleImageView copys1;
    @BindView(R.id.copys2)
    CircleImageView copys2;
    @BindView(R.id.copys3)
    CircleImageView copys3;
    //提醒方式
    int remindType = -1;
    @BindView(R.id.take_in_count)
    TextView takeInCount;
    @BindView(R.id.take_in_layout)
    RelativeLayout takeInLayout;
    //是否已经选择与会人状态
    boolean isTakeIn = false;
    //与会人
    List<SelectPersonContainerBean.UserListBean> beanList = new ArrayList<>();
    /**
     * Selects the mode. initViews uses it to pick the title and whether to load details, getOption
     * uses it to decide whether to reset selectRemind, and doNewSession uses it to pick the create
     * or update URL and whether to add an id.
     */
    int type = 0;//0代表新建 1代表编辑
    /**
     * Used only in edit mode, both in the detail URL and as the "id" field of the update request.
     * It stays 0 unless setSessionId is called.
     */
    private long sessionId;
    //开始时间选择器
    TimePickerView startPV;
    //结束时间选择器
    TimePickerView endPV;
    /**
     * Parallel lists filled in the same loop in getOption, so index i of the keys matches index i
     * of the labels. The bottom menu shows the labels and maps the tapped index back to a key.
     * Both are empty until the options response arrives.
     */
    final List<java.lang.String> remindDataKey = new ArrayList<>();
    final List<java.lang.String> remindDataValue = new ArrayList<>();
    /**
     * Reminder key sent as "remind". It starts as "-1", matches the first option key in create
     * mode, and is overwritten from the server's remind value in edit mode.
     */
    java.lang.String selectRemind = "-1";
    //详情bean
    SessionDetailBean sessionDetailBean;
    TaskDetailBean taskDetailBean;
    StringBuilder stringCopys;
    java.lang.String themeStr;
    java.lang.String contentStr;
    java.lang.String locateStr;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_session_new;
    }

    @Override
    public void initData() {

    }

    /**
     * Runs the setup in a fixed order: default times, input filters, pickers, confirm handler,
     * then the edit-mode load, the option load and the SMS wiring.
     */
    @Override
    public void initViews() {
        //设置默认时间
        Date date = new Date();
        // Start defaults to the current minute in the sdf pattern, for example "2024-05-01 09:15"
        // if it is 09:15 now (the seconds are dropped by the pattern).
        java.lang.String dateStr = sdf.format(date);
        startTime.setText(dateStr);
        startTimeStr = dateStr;
        startTime.setTextColor(getResources().getColor(R.color.black));
        //当前时间+1小时
        long nextTimeStmp = System.currentTimeMillis() + 1 * 60 * 60 * 1000;
        // End defaults to now plus 3,600,000 ms. For example, 09:15 gives 10:15 and 23:30 gives
        // 00:30 on the next date, so checkTime accepts the default pair.
        Date date1 = new Date(nextTimeStmp);
        endTime.setText(sdf.format(date1));
        endTime.setTextColor(getResources().getColor(R.color.black));
        endTimeStr = sdf.format(date1);
//限制输入
        theme.setFilters(new InputFilter[]{new MyInputFilter(80)});
        // Limits passed to MyInputFilter are 80 for theme, 400 for content and 80 for place; what
        // counts toward each limit is decided by MyInputFilter.
        content.setFilters(new InputFilter[]{new MyInputFilter(400)});
        locate.setFilters(new InputFilter[]{new MyInputFilter(80)});
        //开始时间选择器
        startPV = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            // Start picker callback: a chosen moment earlier than now is rejected with a toast and
            // leaves the old start text and startTimeStr unchanged. Otherwise both are updated.
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date.before(new Date())) {
                    Toast.makeText(getContext(), "开始时间不能早于当前时间", Toast.LENGTH_LONG).show();
                } else {
                    // A local formatter with the same pattern as the sdf field, so the text
                    // written here can be parsed back by checkTime.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    startTimeStr = sdf.format(date);
                    startTime.setText(sdf.format(date));
                    startTime.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(22)
                .setTitleSize(22)
                .setTitleText("设置时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setLabel("", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .build();
        //结束时间选择器
        endPV = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            // The end picker accepts any moment. Whether end is after start is checked only at
            // submit time by checkTime.
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                endTime.setText(sdf.format(date));
                endTimeStr = sdf.format(date);
                endTime.setTextColor(getResources().getColor(R.color.black));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(22)
                .setTitleSize(22)
                .setTitleText("设置时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setLabel("", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .build();

        // Submit handler: it reads the three text fields, recomputes the time and participant
        // flags, and sends the request only if all five checks pass.
        confirm.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {

//必填项未完善，不允许提交
                themeStr = theme.getText().toString().trim();
                contentStr = content.getText().toString().trim();
                locateStr = locate.getText().toString().trim();
                // Both flags are recomputed on every press, so they always reflect the current
                // times and participant list, not earlier state.
                checkTime();
                checkTakeIn();
                // Theme, content and place must be non-empty after trimming, at least one
                // participant must be chosen, and start must be strictly before end. Any failure
                // shows the tip dialog and sends nothing.
                if (TextUtils.isEmpty(themeStr) || TextUtils.isEmpty(contentStr) || TextUtils.isEmpty(locateStr) || !isTakeIn || !isRightTime) {
                    TipDialog.show(getActivity(), "请输入正确信息", 0);
                    return;
                }
                //准备发起请求
                doNewSession();
            }
        });
        // Edit mode changes the title and starts the detail request. That request's callback later
        // overwrites the default times and fields set above.
        if (type == 1) {//编辑会议
            title.setText("编辑会议");
            updateGetData();
        } else {//新建会议
            title.setText("创建会议");
        }
        // The options request and the SMS wiring run in both modes. The requests are asynchronous,
        // so the option lists may still be empty when the user first opens the menu.
        getOption();//获取提醒方式选项
        initSmsAlert();
    }

    //短信提醒控件初始化
    private void initSmsAlert() {
        //短信提醒开关监听
        smsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch's state is mirrored into isSmsAlert, which doNewSession turns into
                // smsEnable "1" or "0". Programmatic setChecked calls elsewhere go through this
                // listener too when the state changes.
                isSmsAlert = isChecked;
            }
        });
        // Clickability is set once, from isSmsClickable as it is at this moment. Later changes to
        // isSmsClickable, from the menu or from the detail load, do not call setClickable again.
        // Those changes only affect the row click handler below.
        if (isSmsClickable) {
            smsSwitch.setClickable(true);
        } else {
            smsSwitch.setClickable(false);
        }
        smsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row toggles the switch only when a reminder other than the first
                // option has been chosen; otherwise it shows a toast. Toggling goes through
                // setChecked, so the listener updates isSmsAlert.
                if (isSmsClickable) {
                    if (isSmsAlert) {
                        smsSwitch.setChecked(false);
                    } else {
                        smsSwitch.setChecked(true);
                    }
                } else {
                    Toast.makeText(getContext(), "请先设置提醒方式", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a GET to the options endpoint. On success it fills the parallel key and label lists
     * used by the reminder menu. The error callback does nothing, which leaves the lists empty.
     */
    private void getOption() {
        java.lang.String url = App.getInstance().getIP() + "/scapapi/task/getoptions";
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<java.lang.String>() {
            @Override
            public void onCustomResponse(java.lang.String response) {
                LogUtils.i(response);
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                try {
                    // The options are built from this fixed JSON literal. Android's org.json keeps
                    // insertion order, so index 0 is "-1" (no reminder), followed by 5, 15, 30, 60
                    // and 1440 minutes.
                    JSONObject jsonObject = new JSONObject("{\"-1\":\"不提醒\",\"5\":\"提前5分钟\",\"15\":\"提前15分钟\",\"30\":\"提前30分钟\",\"60\":\"提前1小时\",\"1440\":\"提前1天\"}");
                    Iterator<java.lang.String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        java.lang.String key = iterator.next();
                        java.lang.String value = jsonObject.getString(key);
                        remindDataKey.add(key);
                        remindDataValue.add(value);
                    }
                    // In create mode the default reminder becomes the first key, "-1". In edit
                    // mode the value from the detail response is kept.
                    if (type == 0) selectRemind = remindDataKey.get(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        // Queued on the app-wide Volley queue. The callback runs later on the main thread.
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public void viewsClick(View view) {
    }

    /**
     * Sets isRightTime from startTimeStr and endTimeStr. A parse failure leaves a date null, and
     * the result is then false.
     */
    public void checkTime() {
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startTimeStr);
            endDate = sdf.parse(endTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startDate != null && endDate != null) {
            // The comparison is strict: start 10:00 with end 10:00 gives false, and start 10:00
            // with end 10:01 gives true.
            if (startDate.before(endDate)) {
                isRightTime = true;
            } else {
                isRightTime = false;
            }
        } else {
            isRightTime = false;
        }
    }

    @Override
    public void registerListener() {
    }

    /**
     * Loads one meeting by sessionId and copies it into the form fields, the reminder and SMS
     * state, and beanList. Participant avatars are also drawn here.
     */
    private void updateGetData() {
        java.lang.String url = App.getInstance().getIP() + "/scapapi/conference/detail/" + sessionId;
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<java.lang.String>() {
            @Override
            public void onCustomResponse(java.lang.String response) {
                LogUtils.w(response);
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                sessionDetailBean = JsonParseUtil.getBean(bean.getData(), SessionDetailBean.class);
                theme.setText(sessionDetailBean.getTheme());
                content.setText(sessionDetailBean.getContent());
                startTimeStr = sessionDetailBean.getStartTime();
                endTimeStr = sessionDetailBean.getEndTime();
                startTime.setText(sessionDetailBean.getStartTime());
                endTime.setText(sessionDetailBean.getEndTime());
                locate.setText(sessionDetailBean.getPlace());
                // The numeric remind from the server becomes the string key that doNewSession
                // sends back. For example, 15 becomes "15".
                selectRemind = String.valueOf(sessionDetailBean.getRemind());
                // Only the six known values set the label and the SMS flag. Any other value leaves
                // remindOption's text and isSmsClickable as they were, while selectRemind still
                // takes the server value.
                switch (sessionDetailBean.getRemind()) {
                    case -1:
                        remindOption.setText("不提醒");
                        isSmsClickable = false;
                        break;
                    case 5:
                        remindOption.setText("提前5分钟");
                        isSmsClickable = true;
                        break;
                    case 15:
                        remindOption.setText("提前15分钟");
                        isSmsClickable = true;
                        break;
                    case 30:
                        remindOption.setText("提前30分钟");
                        isSmsClickable = true;
                        break;
                    case 60:
                        remindOption.setText("提前1小时");
                        isSmsClickable = true;
                        break;
                    case 1440:
                        remindOption.setText("提前1天");
                        isSmsClickable = true;
                        break;

                }
                // smsEnable 1 turns the switch on; any other value turns it off. The flag and the
                // switch are set together, so they match even before the listener runs.
                if (sessionDetailBean.getSmsEnable() == 1) {
//                   以开启
                    isSmsAlert = true;
                    smsSwitch.setChecked(true);
                } else {
//                   未开启
                    isSmsAlert = false;
                    smsSwitch.setChecked(false);
                }
                //显示已有的参与人
                beanList.clear();
                // Each server participant becomes a picker-style entry, marked checked and
                // uncheckable, so it appears preselected when the participant picker opens. The
                // thumbnail path is stored as both thumbnail and head image.
                List<SessionDetailBean.ParticipantsBean> participants = sessionDetailBean.getParticipants();
                for (int i = 0; i < participants.size(); i++) {
                    SelectPersonContainerBean.UserListBean userListBean = new SelectPersonContainerBean.UserListBean();
                    userListBean.setId(participants.get(i).getId());
                    userListBean.setPhone(participants.get(i).getPhone());
                    userListBean.setThumbnail(participants.get(i).getThumbnail());
                    userListBean.setHeadImage(participants.get(i).getThumbnail());
                    userListBean.setRealName(participants.get(i).getRealName());
                    userListBean.setUnCheckable(true);
                    userListBean.setChecked(true);
                    beanList.add(userListBean);
                }
                // Shows up to three avatars: one for a single participant, two for two, and the
                // first three for three or more. An empty thumbnail leaves that view without a
                // loaded image. takeInCount is not updated here, but checkTakeIn at submit still
                // sees the loaded participants.
                if (beanList.size() != 0) {
                    switch (beanList.size()) {
                        case 1:
                            if (!TextUtils.isEmpty(beanList.get(0)
                                    .getThumbnail())) {
                                GlideApp.with(FragmentSessionNew.this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(0).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys1);
                            }
                            copys1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(beanList.get(0)
                                    .getThumbnail())) {
                                GlideApp.with(FragmentSessionNew.this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(0).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys1);
                            }
                            copys1.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(beanList.get(1)
                                    .getThumbnail())) {
                                GlideApp.with(FragmentSessionNew.this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(1).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys2);
                            }
                            copys2.setVisibility(View.VISIBLE);
                            break;
                        default:
                            if (!TextUtils.isEmpty(beanList.get(0)
                                    .getThumbnail())) {
                                GlideApp.with(FragmentSessionNew.this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(0).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys1);
                            }
                            copys1.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(beanList.get(1)
                                    .getThumbnail())) {
                                GlideApp.with(FragmentSessionNew.this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(1).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys2);
                            }
                            copys2.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(beanList.get(2)
                                    .getThumbnail())) {
                                GlideApp.with(FragmentSessionNew.this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(2).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys3);
                            }
                            copys3.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Builds the request body from the shared state and POSTs it to the create or update endpoint.
     * On success the screen is closed.
     */
    private void doNewSession() {
        Map<java.lang.String, java.lang.String> map = new HashMap<>();
        map.put("theme", themeStr);
        map.put("content", contentStr);
        map.put("place", locateStr);
        map.put("startTime", startTimeStr);
        map.put("endTime", endTimeStr);
        map.put("remind", selectRemind);
        // The boolean switch state is sent as the string "1" or "0".
        if (isSmsAlert) {
            map.put("smsEnable", "1");
        } else {
            map.put("smsEnable", "0");
        }
        java.lang.String url = "";
        // type 0 uses the create URL. type 1 uses the update URL and also adds the id, for example
        // sessionId 42 becomes "id":"42". Any other type leaves url empty.
        switch (type) {
            case 0:// 0代表新建
                url = App.getInstance().getIP() + "/scapapi/conference/create";
                break;
            case 1://1代表编辑
                map.put("id", java.lang.String.valueOf(sessionId));
                url = App.getInstance().getIP() + "/scapapi/conference/update";
                break;
        }
        // All scalar values go in as strings from the map. The participants array is then added as
        // a real JSON array, not as a string.
        JSONObject jsonObject = new JSONObject(map);
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < beanList.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                // Each participant is sent only as an object holding its id, for example
                // [{"participantId":7},{"participantId":9}].
                jsonObject1.put("participantId", beanList.get(i).getId());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("participants", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.w(jsonObject.toString());
        HeaderJSONRequest headerJSONRequest = new HeaderJSONRequest(Request.Method.POST, url, jsonObject, new CustomResonse<java.lang.String>() {
            @Override
            public void onCustomResponse(java.lang.String s) {
                // A successful response closes the screen through the activity's back handling.
                // The error callback does nothing, so the form stays open.
                getActivity().onBackPressed();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        App.getInstance().getRequestQueue().add(headerJSONRequest);
    }

    /**
     * Receives the participant picker's result. requestCode 0 matches the startActivityForResult
     * call in onViewClicked, and results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
//选择与会人
                case 0:
                    //给与会人赋值
                    List<SelectPersonContainerBean.UserListBean> list = (List<SelectPersonContainerBean.UserListBean>) data.getSerializableExtra("ids");
                    LogUtils.w(list);
                    beanList.clear();
                    beanList.addAll(list);
                    // The count label shows the new total, for example "（3人）" for three
                    // participants.
                    takeInCount.setText("（" + beanList.size() + "人）");
//更改已选择与会人状态
                    isTakeIn = true;
                    // An empty selection clears isTakeIn and leaves the avatars as they were.
                    // Sizes 1 and 2 hide the unused avatar slots. A missing thumbnail falls back
                    // to the default icon, unlike the detail load.
                    switch (beanList.size()) {
                        case 0:
                            isTakeIn = false;
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(beanList.get(0)
                                    .getThumbnail())) {
                                GlideApp.with(this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(0).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys1);
                            } else {
                                GlideApp.with(this.getContext())
                                        .load(R.mipmap.me_icon)
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys1);
                            }
                            copys1.setVisibility(View.VISIBLE);
                            copys2.setVisibility(View.GONE);
                            copys3.setVisibility(View.GONE);
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(beanList.get(0)
                                    .getThumbnail())) {
                                GlideApp.with(this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(0).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys1);
                            } else {
                                GlideApp.with(this.getContext())
                                        .load(R.mipmap.me_icon)
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys1);
                            }
                            copys1.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(beanList.get(1)
                                    .getThumbnail())) {
                                GlideApp.with(this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(1).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys2);
                            } else {
                                GlideApp.with(this.getContext())
                                        .load(R.mipmap.me_icon)
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys2);
                            }
                            copys2.setVisibility(View.VISIBLE);
                            copys3.setVisibility(View.GONE);
                            break;
                        // Covers three or more participants, but only the first three get an
                        // avatar.
                        default:
                            if (!TextUtils.isEmpty(beanList.get(0)
                                    .getThumbnail())) {
                                GlideApp.with(this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(0).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys1);
                            } else {
                                GlideApp.with(this.getContext())
                                        .load(R.mipmap.me_icon)
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys1);
                            }
                            copys1.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(beanList.get(1)
                                    .getThumbnail())) {
                                GlideApp.with(this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(1).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys2);
                            } else {
                                GlideApp.with(this.getContext())
                                        .load(R.mipmap.me_icon)
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys2);
                            }
                            copys2.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(beanList.get(2)
                                    .getThumbnail())) {
                                GlideApp.with(this.getContext())
                                        .load(App.getInstance().getIP() + beanList.get(2).getThumbnail())
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys3);
                            } else {
                                GlideApp.with(this.getContext())
                                        .load(R.mipmap.me_icon)
                                        .centerCrop()
                                        .fitCenter()
                                        .into(copys3);
                            }
                            copys3.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Must be called before initViews runs, because the mode is read there only once.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Needed before initViews in edit mode, because updateGetData builds the detail URL from it.
     */
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Handles the toolbar back button, both time rows, the reminder row and the participant row.
     */
    @OnClick({R.id.toolbar_left_btn, R.id.end_layout, R.id.take_in_layout, R.id.end_option_layout, R.id.start_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            //结束时间
            case R.id.end_layout:
                // Each time it opens, the picker is reset to the current time rather than to the
                // chosen end time.
                endPV.setDate(Calendar.getInstance());
                endPV.show();
                break;
            //提醒方式
            case R.id.end_option_layout:
                // The menu shows the labels from getOption. The tapped index is used for both
                // parallel lists, so the key and label stay paired.
                BottomMenu.show((AppCompatActivity) getActivity(), remindDataValue, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(java.lang.String text, int index) {
                        selectRemind = remindDataKey.get(index);
                        remindOption.setText(remindDataValue.get(index));
                        // Index 0 is the no-reminder option: it disables the row toggle and turns
                        // the SMS switch off. Any other choice enables the toggle and turns SMS
                        // on. Both changes go through setChecked, which updates isSmsAlert.
                        if (index == 0) {
                            isSmsClickable = false;
                            smsSwitch.setChecked(false);
                        } else {
                            isSmsClickable = true;
                            smsSwitch.setChecked(true);
                        }
                    }
                }, true);
                break;
            //开始时间
            case R.id.start_layout:
                startPV.setDate(Calendar.getInstance());
                startPV.show();
                break;
            case R.id.take_in_layout:
                // Opens the participant picker with request code 0. Its result returns through
                // onActivityResult.
                Intent intent = new Intent(getActivity(), ActivitySelectPeopleWidget.class);
                // The current list is passed as "selects" so the picker can show the existing
                // choices. beanList is an ArrayList, which is Serializable.
                intent.putExtra("selects", (Serializable) beanList);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Sets isTakeIn from beanList alone, so participants from either the detail load or the picker
     * result count toward the submit check.
     */
    private void checkTakeIn() {
        if (beanList == null || beanList.size() == 0) {
            isTakeIn = false;
        } else {
            isTakeIn = true;
        }
    }
}
