package com.telvoza.app_manager.feature.inner.session;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.contacts.ContactBean;
import com.telvoza.app_manager.feature.inner.task.FragmentSessionNew;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.SelectDialog;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment shows one conference: its times, reminder, participants and record history. The
 * toolbar menu and the bottom buttons depend on the current time relative to start and end, on
 * whether the user is the creator, and on the user's attend and sign state.
 */
public class FragmentSessionDetail extends BaseFragment {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.creator)
    TextView creator;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.remind_option)
    TextView remindOption;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.locate)
    TextView locate;
    @BindView(R.id.copys1)
    CircleImageView copys1;
    @BindView(R.id.copys_count)
    TextView copysCount;
    @BindView(R.id.copys2)
    CircleImageView copys2;
    @BindView(R.id.copys3)
    CircleImageView copys3;
    @BindView(R.id.copy_layout)
    RelativeLayout copyLayout;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.ic_copy)
    ImageView icCopy;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.process_content)
    TextView processContent;
    @BindView(R.id.process_parent)
    LinearLayout processParent;
    @BindView(R.id.sign_in_layout)
    LinearLayout signInLayout;
    @BindView(R.id.left_btn)
    TextView leftBtn;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.bottom_button)
    LinearLayout bottomButton;


    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.locate_layout)
    LinearLayout locateLayout;
    @BindView(R.id.start_layout)
    LinearLayout startLayout;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_btn)
    ImageView more;
    @BindView(R.id.sign_in_desc)
    TextView signInDesc;
    @BindView(R.id.end_option_layout)
    LinearLayout endOptionLayout;
    @BindView(R.id.sms_tv)
    TextView smsTV;
    @BindView(R.id.time)
    TextView time;
    /**
     * This must be set through setSessionId before the fragment resumes, because getData builds
     * its URL from it.
     */
    private long sessionId;
    List<SessionDetailBean.ParticipantsBean> persons;
    List<SessionDetailBean.RecordsBean> flows;
    java.lang.String userId;
    SessionDetailBean sessionDetailBean;
    List<ContactBean> addedPersonas = new ArrayList<>();


    @Override
    public int getLayoutID() {
        return R.layout.fragment_session_detail;
    }

    @Override
    public void initData() {


    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void registerListener() {


    }

    @Override
    public void initViews() {

    }


    //会议操作：删除、修改、取消、添加人员、参与、不参与、签到
    private void doOper(java.lang.String oper) {
        SessionActivity sessionActivity = (SessionActivity) getActivity();
        switch (oper) {

            case "attend":
                Map<java.lang.String, java.lang.String> map3 = new HashMap<>();
                java.lang.String url3 = App.getInstance().getIP() + "/scapapi/conference/confirm";
                map3.put("conferenceId", java.lang.String.valueOf(sessionId));
                map3.put("participantId", userId);
                // The value "2" is the same one initLayout reads back as attending (canAttend ==
                // 2). That is what makes the sign button available after the refresh.
                map3.put("isAttend", java.lang.String.valueOf(2));
                JSONObject jsonObject3 = new JSONObject(map3);
                App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST, url3, jsonObject3, new CustomResonse<java.lang.String>() {
                    @Override
                    public void onCustomResponse(java.lang.String response) {
                          // These visibility changes show immediately. The getData refresh then
                          // calls initLayout, which recomputes both views from server data once
                          // the detail arrives.
                          getData();
                        bottomButton.setVisibility(View.GONE);
                        sign.setVisibility(View.VISIBLE);
                    }
                }, new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {

                    }
                }));
                break;
            case "unAttend":
                FragSessionInput fragmentInput = new FragSessionInput();
                fragmentInput.setSessionId(sessionId);
                fragmentInput.setUserId(userId);
                fragmentInput.setTitle("输入不参加原因");
                fragmentInput.setHint("请输入您不参加会议的原因");
                sessionActivity.switchFragment(this, fragmentInput, "unAttendFrag", R.id.activiy_container);

                break;
            case "add":
                // Request code 0 is the one onActivityResult handles.
                startActivityForResult(new Intent(getActivity(), ActivitySelectPeopleWidget.class), 0);
                break;
            case "sign":
                Map<java.lang.String, java.lang.String> map4 = new HashMap<>();
                java.lang.String url4 = App.getInstance().getIP() + "/scapapi/conference/sign";
                map4.put("conferenceId", java.lang.String.valueOf(sessionId));
                map4.put("participantId", userId);
                // The value "1" is what initLayout reads as already signed (isSign == 1), which
                // hides the sign button after the refresh.
                map4.put("sign",java.lang.String.valueOf(1));
                JSONObject jsonObject4 = new JSONObject(map4);
                App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST, url4, jsonObject4, new CustomResonse<java.lang.String>() {
                    @Override
                    public void onCustomResponse(java.lang.String response) {
                        getData();
                        bottomButton.setVisibility(View.GONE);
                        sign.setVisibility(View.GONE);
                    }
                }, new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {

                    }
                }));
                break;
            case "update":
                FragmentSessionNew fragmentTaskNew = new FragmentSessionNew();
                fragmentTaskNew.setSessionId(sessionId);
                fragmentTaskNew.setType(1);
                sessionActivity.switchFragment(this, fragmentTaskNew, "fragmentSessionNew", R.id.activiy_container);
                break;
            case "cancel":
                FragSessionInput fragmentInput2 = new FragSessionInput();
                fragmentInput2.setSessionId(sessionId);
                fragmentInput2.setTitle("取消原因");
                fragmentInput2.setHint("请输入取消原因，参会人员将会收到通知");
                // Unlike "unAttend", the cancel input fragment receives only the session id, not
                // the user id.
                sessionActivity.switchFragment(this, fragmentInput2, "cancelFrag", R.id.activiy_container);
                break;

            case "delete":
                SelectDialog.show(getContext(), "确定删除？", null, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<java.lang.String, java.lang.String> map = new HashMap<>();
                        java.lang.String url = App.getInstance().getIP() + "/scapapi/conference/delete";
                        map.put("conferenceId", java.lang.String.valueOf(sessionId));

                        map.put("participantId", userId);
                        JSONObject jsonObject = new JSONObject(map);
                        App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST, url, jsonObject, new CustomResonse<java.lang.String>() {
                            @Override
                            public void onCustomResponse(java.lang.String response) {
                                // The session no longer exists after deletion, so the screen is
                                // left instead of refreshed.
                                getActivity().onBackPressed();
                            }
                        }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError error) {

                            }
                        }));

                    }
                });


                break;
        }
    }

    private void getData() {
        java.lang.String url = App.getInstance().getIP() + "/scapapi/conference/detail/" + sessionId;
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<java.lang.String>() {
            @Override
            public void onCustomResponse(java.lang.String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                java.lang.String json = responseBean.getData();
                sessionDetailBean = JsonParseUtil.getBean(json, SessionDetailBean.class);
                title.setText(sessionDetailBean.getTheme());


                creator.setText(sessionDetailBean.getCreatorName());
                // The code drops the first five characters of the creation time, so "yyyy-MM-dd
                // HH:mm" is shown as "MM-dd HH:mm". A string shorter than five characters throws.
                time.setText(sessionDetailBean.getCreateTime().substring(5) + "发起");
                startDate.setText(sessionDetailBean.getStartTime());
                endDate.setText(sessionDetailBean.getEndTime());


                content.setText(sessionDetailBean.getContent());
                locate.setText(sessionDetailBean.getPlace());

                // An attendStatus of 1 takes priority over the session status. Status 0, or any
                // other unlisted value, leaves the status text unchanged.
                if (sessionDetailBean.getAttendStatus() == 1) {
                    status.setText("不参与");
                } else {
                    int taskStatus = sessionDetailBean.getStatus();
                    switch (taskStatus) {
                        case 0:
                            break;
                        case 1:
                            status.setText("已取消");
                            break;
                        case 2:
                            status.setText("已结束");
                            break;
                    }
                }


                // The remind value is in minutes before the start: 24 * 60 = 1440 is one day.
                // Unlisted values keep the previous text.
                switch (sessionDetailBean.getRemind()) {
                    case -1:
                        remindOption.setText("不提醒");
                        break;
                    case 5:
                        remindOption.setText("提前5分钟");
                        break;
                    case 15:
                        remindOption.setText("提前15分钟");
                        break;
                    case 30:
                        remindOption.setText("提前30分钟");
                        break;
                    case 60:
                        remindOption.setText("提前1小时");
                        break;
                    case 24 * 60:
                        remindOption.setText("提前1天");
                        break;
                }
                if (sessionDetailBean.getSmsEnable() == 0) {
                    smsTV.setText("关");
                } else {
                    smsTV.setText("开");
                }

                persons = sessionDetailBean.getParticipants();
                // The counts read as "(confirmed/total)". Both share persons.size() as the
                // denominator.
                copysCount.setText("（" + sessionDetailBean.getAttendList().size() + "/" + persons.size() + "）确认");

                signInDesc.setText("（" + sessionDetailBean.getSignList().size() + "/" + persons.size() + "）签到");


                // At most three avatars are shown. Any participant beyond the third has no avatar.
                // Thumbnail paths are relative and are prefixed with the server address. An empty
                // thumbnail keeps whatever image the view already had.
                if (persons.size() != 0) {
                    copyLayout.setVisibility(View.VISIBLE);
                    copys2.setVisibility(View.GONE);
                    copys3.setVisibility(View.GONE);
                    switch (persons.size()) {

                        case 1:
                            if(!TextUtils.isEmpty(persons.get(0).getThumbnail())){
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(0).getThumbnail())
                                        .centerCrop().fitCenter().into(copys1);
                            }

                            copys1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            if(!TextUtils.isEmpty(persons.get(0).getThumbnail())){
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(0).getThumbnail())
                                        .centerCrop().fitCenter().into(copys1);
                            }

                            copys1.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(persons.get(1).getThumbnail())){
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(1).getThumbnail())
                                        .centerCrop().fitCenter().into(copys2);
                            }

                            copys2.setVisibility(View.VISIBLE);
                            break;
                        default:
                            if(!TextUtils.isEmpty(persons.get(0).getThumbnail())){
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(0).getThumbnail())
                                        .centerCrop().fitCenter().into(copys1);
                            }

                            copys1.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(persons.get(1).getThumbnail())){
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(1).getThumbnail())
                                        .centerCrop().fitCenter().into(copys2);
                            }

                            copys2.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(persons.get(2).getThumbnail())){
                                GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(2).getThumbnail())
                                        .centerCrop().fitCenter().into(copys3);
                            }

                            copys3.setVisibility(View.VISIBLE);

                            break;
                    }


                } else {
                    // With no participants, the whole avatar row is hidden. The branch above shows
                    // it again on a later refresh.
                    copyLayout.setVisibility(View.GONE);
                }


                flows = sessionDetailBean.getRecords();

                if (flows.size() != 0) {
                    for (int i = 0; i < flows.size(); i++) {
                        java.lang.StringBuilder builder = new java.lang.StringBuilder();

                        // Only actions 0, 1 and 2 produce text. Any other action leaves the
                        // builder empty, and the result is a blank row.
                        switch (flows.get(i).getAction()) {
                            case 0:
                                builder.append(flows.get(i).getCreateTime() + "    " + sessionDetailBean.getCreatorName() + " " + "创建了会议");
                                break;

                            case 1:
                                builder.append(flows.get(i).getCreateTime() + "    " + sessionDetailBean.getCreatorName() + " 修改了会议");

                                break;
                            case 2:
                                builder.append(flows.get(i).getCreateTime() + "    " + sessionDetailBean.getCreatorName() + " 取消了会议");
                                break;
                        }

                        // The first record reuses the fixed processContent row. All children after
                        // the first two are removed first, so that repeated refreshes (onResume,
                        // onHiddenChanged, after each action) do not stack duplicate rows. Later
                        // records are appended through addView.
                        if (i == 0) {
                            if (processParent.getChildCount() > 2) {
                                processParent.removeViews(2, processParent.getChildCount() - 2);
                            }
                            processContent.setText(builder.toString());
                        } else {
                            addView(builder.toString());
                        }
                    }
                }
                // This must run after sessionDetailBean is set, since every decision in it reads
                // that bean.
                initLayout();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }


    private void initLayout() {
        // The user id is read here, only after a detail response arrives. Until then, userId is
        // null for doOper.
        userId = getContext().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("login_user_id", "");
        // The creator is matched by comparing the stored login id with the creator id as strings.
        boolean isCreator = userId.equals(sessionDetailBean.getCreator());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();

        Date currentDate = null;
        Date fiveMinuteBeforeStart = null;
        Date startTime = null;
        try {
            // The variable currentDate holds the session end time, not the current time; the
            // current time is in date. The pattern only consumes "yyyy-MM-dd HH:mm", so the
            // appended ":00" is ignored by parse. Both start and end must parse, because startTime
            // and currentDate are used without a null check below.
            currentDate = simpleDateFormat.parse(sessionDetailBean.getEndTime() + ":00");
            startTime = simpleDateFormat.parse(sessionDetailBean.getStartTime() + ":00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 开始前10分钟
        fiveMinuteBeforeStart = new Date(startTime.getTime() - 10 * 60 * 1000);


        // An ended or cancelled session (status 1) gets a single "delete" menu for every user. The
        // early return also skips all bottom-button and sign visibility logic and the listener
        // setup further down in this pass.
        if (date.after(currentDate) || sessionDetailBean.getStatus() == 1) {
            //结束显示更多
            more.setVisibility(View.VISIBLE);
            List<java.lang.String> list = new ArrayList<>();
            list.add("删除");

            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomMenu.show((AppCompatActivity) getActivity(), list, new OnMenuItemClickListener() {

                        @Override
                        public void onClick(java.lang.String text, int index) {
                            // The menu has one entry, so the index is not checked.
                            doOper("delete");
                        }
                    }, true);
                }
            });
            return;

        } else if (date.before(fiveMinuteBeforeStart)) {
            //开始前10分钟之前显示更多
            if (isCreator) {
                more.setVisibility(View.VISIBLE);
                List<java.lang.String> list = new ArrayList<>();
                list.add("添加参会人员");
                list.add("修改会议");
                list.add("取消会议");

                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomMenu.show((AppCompatActivity) getActivity(), list, new OnMenuItemClickListener() {

                            @Override
                            public void onClick(java.lang.String text, int index) {
                                // The indices follow the order of the items in list above. If that
                                // list is reordered, this switch must be updated to match.
                                switch (index) {
                                    case 0:
                                        doOper("add");
                                        break;
                                    case 1:
                                        doOper("update");
                                        break;
                                    case 2:
                                        doOper("cancel");
                                        break;
                                }
                            }
                        }, true);
                    }
                });
            } else {
                more.setVisibility(View.GONE);
            }

        } else if (date.after(startTime) && date.before(currentDate)) {
            //会议进行中隐藏掉更多
            if (isCreator) {
                more.setVisibility(View.GONE);
            } else {
                more.setVisibility(View.GONE);
            }

        } else {
            if (isCreator) {
                more.setVisibility(View.VISIBLE);
                List<java.lang.String> list = new ArrayList<>();
                list.add("添加参会人员");
                list.add("修改会议");
                list.add("取消会议");

                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomMenu.show((AppCompatActivity) getActivity(), list, new OnMenuItemClickListener() {

                            @Override
                            public void onClick(java.lang.String text, int index) {
                                // The indices follow the order of the items in list above. If that
                                // list is reordered, this switch must be updated to match.
                                switch (index) {
                                    case 0:
                                        doOper("add");
                                        break;
                                    case 1:
                                        doOper("update");
                                        break;
                                    case 2:
                                        doOper("cancel");
                                        break;
                                }
                            }
                        }, true);
                    }
                });
            } else {
                more.setVisibility(View.GONE);
            }
        }


        // A value of -1 means the current user is not among the participants. If the same id
        // appears more than once, the last match wins.
        int canAttend = -1;
        int isSign = -1;
        for (int i = 0; i < sessionDetailBean.getParticipants().size(); i++) {
            if (userId.equals(sessionDetailBean.getParticipants().get(i).getId())) {
                canAttend = sessionDetailBean.getParticipants().get(i).getIsAttend();
                isSign = sessionDetailBean.getParticipants().get(i).getSign();
            }
        }

        // While the session runs, only a participant with isAttend 2 can see the sign button, and
        // only while isSign is 0. An isSign other than 0 or 1 leaves the previous visibility in
        // place.
        if (date.after(startTime) && date.before(currentDate)){//会议进行中
            if (canAttend == 2) {
                if (isSign == 0){
                    bottomButton.setVisibility(View.GONE);
                    sign.setVisibility(View.VISIBLE);
                }else if (isSign == 1){
                    bottomButton.setVisibility(View.GONE);
                    sign.setVisibility(View.GONE);
                }
            }else{
                bottomButton.setVisibility(View.GONE);
                sign.setVisibility(View.GONE);
            }
        }else if (date.after(fiveMinuteBeforeStart) && date.before(startTime)){//会议即将开始
            if (isCreator) {
                if (isSign == 0){
                    bottomButton.setVisibility(View.GONE);
                    sign.setVisibility(View.VISIBLE);
                }else if (isSign == 1){
                    bottomButton.setVisibility(View.GONE);
                    sign.setVisibility(View.GONE);
                }
            }else{
                if (canAttend ==2){
                    if (isSign == 0){
                        bottomButton.setVisibility(View.GONE);
                        sign.setVisibility(View.VISIBLE);
                    }else if (isSign == 1){
                        bottomButton.setVisibility(View.GONE);
                        sign.setVisibility(View.GONE);
                    }
                }else if (canAttend == 0){
                    bottomButton.setVisibility(View.VISIBLE);
                    sign.setVisibility(View.GONE);
                }else if (canAttend == 1){
                    bottomButton.setVisibility(View.GONE);
                    sign.setVisibility(View.GONE);
                }
            }// 即将开始

        }else if(date.before(fiveMinuteBeforeStart)){//即将开始之前
            if (!isCreator){
                if (canAttend == 0){//还未确认
                    bottomButton.setVisibility(View.VISIBLE);
                    sign.setVisibility(View.GONE);
                }else{
                    bottomButton.setVisibility(View.GONE);
                    sign.setVisibility(View.GONE);
                }
            }
        }

        // The listeners are reassigned on every refresh, replacing the previous ones.
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOper("sign");
            }
        });


        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOper("unAttend");
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOper("attend");
            }
        });
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is reloaded on every resume, so the view tracks server state after leaving
        // the app and returning.
        getData();

    }

    @OnClick({R.id.copy_layout, R.id.toolbar_left_btn, R.id.sign_in_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar row and the sign row open the same detail fragment with different tab
            // settings and titles. Both pass the bean from the last refresh.
            case R.id.copy_layout:
                SessionActivity sessionActivity = (SessionActivity) getActivity();
                FragmentSessionSignDetail fragmentSessionSignDetail = new FragmentSessionSignDetail();
                fragmentSessionSignDetail.setTabs(3);
                fragmentSessionSignDetail.setTitleStr("参会详情");
                fragmentSessionSignDetail.setDetailBean(sessionDetailBean);
                sessionActivity.switchFragment(this, fragmentSessionSignDetail, "fragmentSessionSignDetail", R.id.activiy_container);
                break;
            case R.id.sign_in_layout:
                SessionActivity sessionActivity1 = (SessionActivity) getActivity();
                FragmentSessionSignDetail fragmentSessionSignDetail1 = new FragmentSessionSignDetail();
                fragmentSessionSignDetail1.setTabs(2);
                fragmentSessionSignDetail1.setTitleStr("签到详情");
                fragmentSessionSignDetail1.setDetailBean(sessionDetailBean);
                sessionActivity1.switchFragment(this, fragmentSessionSignDetail1, "fragmentSessionSignDetail", R.id.activiy_container);
                break;
            case R.id.toolbar_left_btn:
                if (getFragmentManager().findFragmentByTag("fragmentSessionSignDetail") != null) {
                    getFragmentManager().findFragmentByTag("fragmentSessionSignDetail").isHidden();
                }
                getActivity().onBackPressed();


                break;
        }
    }

    /**
     * The detail is refetched whenever this fragment becomes visible again, so it reflects changes
     * made while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            getData();
        }
    }

    /**
     * Each call appends one record row after the fixed children of processParent.
     */
    public void addView(java.lang.String content) {


        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.addview_task_detail, null);
        TextView temp = v.findViewById(R.id.content);
        temp.setText(content);
        processParent.addView(v);
    }

    // 0  添加参会人员返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Despite the extra name "ids", the value is a list of user beans, not plain
                    // ids.
                    List<SelectPersonContainerBean.UserListBean> nuserList = (List<SelectPersonContainerBean.UserListBean>) data.getSerializableExtra("ids");

                    for (int j = 0; j < nuserList.size(); j++) {

                        boolean r = false;
                        for (int i = 0; i < persons.size(); i++) {
                            // The match is by id. Because persons grows inside the outer loop, a
                            // user selected twice in the same result is also added only once.
                            if (persons.get(i).getId().equals(nuserList.get(j).getId())) {

                                r = true;
                            }
                        }
                        if (!r) {
                            SessionDetailBean.ParticipantsBean participantsBean = new SessionDetailBean.ParticipantsBean();
                            participantsBean.setId(nuserList.get(j).getId());
                            participantsBean.setRealName(nuserList.get(j).getRealName());
                            participantsBean.setPhone(nuserList.get(j).getPhone());
                            participantsBean.setThumbnail(nuserList.get(j).getHeadImage());
                            persons.add(participantsBean);
                        }
                    }


                    Map<java.lang.String, java.lang.String> map = new HashMap<>();
                    java.lang.String url = App.getInstance().getIP() + "/scapapi/conference/addParticipant";
                    map.put("id", java.lang.String.valueOf(sessionId));

                    JSONObject jsonObject = new JSONObject(map);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < persons.size(); i++) {
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("participantId", persons.get(i).getId());
                            jsonArray.put(jsonObject1);

                            // The same array is put under "participants" on every pass, so the
                            // final value is the full list. If persons is empty, the key is never
                            // written.
                            jsonObject.put("participants", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST, url, jsonObject, new CustomResonse<java.lang.String>() {
                        @Override
                        public void onCustomResponse(java.lang.String response) {
                            // After success, persons is rebuilt from the server, replacing the
                            // locally merged list.
                            getData();

                        }
                    }, new CustomErrorListener() {
                        @Override
                        public void onCustomErrorResponse(VolleyError error) {

                        }
                    }));
                    break;
            }
        }
    }
}
