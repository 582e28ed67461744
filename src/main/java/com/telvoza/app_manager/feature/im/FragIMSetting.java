/*
 * Shows a chat-settings screen for one C2C peer, whose id must be set through setUserId before the
 * view is created, because initView immediately requests that peer's public profile. onCreateView
 * inflates the layout, wires the title bar and three rows, and fills in name, phone and avatar
 * from the profile response. Clicking the clear row deletes local messages through C2CChatManager
 * and then the SDK conversation. It then records the clear time in SharedPreferences, posts the
 * peer id on EventBus and goes back. The other rows open ContactsActivity or push
 * FragSearchLocalMesg for the same peer.
 */
package com.telvoza.app_manager.feature.im;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.im.model.ImUserBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatManager;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.uikit.common.utils.UIUtils;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragIMSetting extends BaseFragment implements View.OnClickListener {
    private PageTitleBar mTitleBar;
    private View mBaseView;
    private RelativeLayout look_info;
    private RelativeLayout clear_message;
    private RelativeLayout search;
    /**
     * Only deleteLocalMsg assigns these two; they hold the C2C conversation for userId and its
     * extension wrapper used to read local messages.
     */
    private TIMConversation mCurrentConversation;
    private TIMConversationExt mCurrentConversationExt;

    /**
     * Peer id used as the C2C conversation key, the profile request parameter, the
     * SharedPreferences key and the EventBus payload; it stays null until setUserId is called.
     */
    private String userId;
    User user;
    TextView name;
    TextView phone;
    ImageView iv_header;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.frag_im_setting, container, false);
        getArguments();
        initView();
        return mBaseView;
    }


    private void initView() {
        mTitleBar = mBaseView.findViewById(R.id.start_group_title_bar);
        mTitleBar.setTitle("聊天设置", PageTitleBar.POSITION.CENTER);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
        iv_header = mBaseView.findViewById(R.id.iv_header);
        name = mBaseView.findViewById(R.id.name);
        phone = mBaseView.findViewById(R.id.phone);
        clear_message = mBaseView.findViewById(R.id.clear_history_layout);
        clear_message.setOnClickListener(this);
        look_info = mBaseView.findViewById(R.id.look_info_rl);
        look_info.setOnClickListener(this);
        search = mBaseView.findViewById(R.id.search);
        search.setOnClickListener(this);
        // Runs after every view lookup, because the asynchronous response callback writes straight
        // into name, phone and iv_header.
        setUserInfor();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history_layout://删除聊天记录
                // Local messages are deleted first; the conversation itself is removed only inside
                // onSuccess, so a failure here leaves both in place and just shows the failure
                // toast.
                C2CChatManager.getInstance().deleteLocalMessage(userId, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                        // A false result from deleteConversation takes the failure branch, so
                        // nothing is recorded and the screen stays open.
                        boolean res = TIMManagerExt.getInstance().deleteConversation(TIMConversationType.C2C, userId);
                        if (res) {
                            //记录清空聊天记录的时间（秒）
                            SharedPreferences sp = getActivity().getSharedPreferences("lastMsg", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Stores the clear time in whole seconds under the peer id; for
                            // example a getTime() of 1234567 ms is stored as 1234.
                            editor.putLong(userId, new Date().getTime()/1000);
                            // commit writes synchronously, so the timestamp is already saved when
                            // backward() leaves this screen.
                            editor.commit();

                            UIUtils.toastLongMessage("已清空聊天记录");
                            // Posts the peer id as a plain String event, so any EventBus
                            // subscriber taking String receives it.
                            EventBus.getDefault().post(userId);
                            backward();
                        } else {
                            UIUtils.toastLongMessage("空聊天记录失败");
                        }

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        UIUtils.toastLongMessage("空聊天记录失败");
                    }
                });

                break;
            case R.id.look_info_rl:
                Intent intent = new Intent(getActivity(), ContactsActivity.class);
                // Passes type 1 together with the peer id to ContactsActivity.
                intent.putExtra("type",1);
                intent.putExtra("userId",userId);
                startActivity(intent);
                break;
            case R.id.search:
                // The search fragment needs the peer before it is shown, because its initView
                // loads messages for that peer.
                FragSearchLocalMesg fragSearchLocalMesg = new FragSearchLocalMesg();
                fragSearchLocalMesg.setPeer(userId);
                forward(R.id.empty_view,fragSearchLocalMesg,"fragSearchLocalMesg",true);
                break;
        }
    }

    /**
     * 异步获取对方用户详情并显示
     */
    public void setUserInfor() {
        // The profile request is sent only when getUserLoginState() returns 0; otherwise the
        // header views keep their layout defaults.
        if (App.getInstance().getUserLoginState() == 0) {
            // The peer id is appended as the userId query value to the host returned by
            // App.getIP().
            HeaderStringRequest user_get_request = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() +
                    "/im/imUser/getPublicInfo?userId=" + userId,
                    new CustomResonse() {
                        @Override
                        public void onCustomResponse(String response) {
                            LogUtils.d("user_get_request is ：" + response);
                            ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                            // The data field of the envelope is parsed a second time into
                            // ImUserBean; when that yields null, no view is touched.
                            ImUserBean userBean = JsonParseUtil.getBean(responseBean.getData(), ImUserBean.class);
                            if (userBean != null) {
                                phone.setText(userBean.getPhone());
                                if (!TextUtils.isEmpty(userBean.getRealname())) {
                                    // Names longer than 12 characters are cut to their first 11;
                                    // for example a 15-character name shows 11 characters, while a
                                    // 12-character name is shown whole.
                                    if (userBean.getRealname().length() > 12)
                                        name.setText(userBean.getRealname().substring(0, 11));
                                    else name.setText(userBean.getRealname());
                                }

                                // An empty face URL falls back to the bundled me_icon, so the
                                // header image is set on every successful parse.
                                if (!TextUtils.isEmpty(userBean.getFaceUrl())) {
                                    GlideApp.with(FragIMSetting.this)
                                            .load(userBean.getFaceUrl())
                                            .centerCrop()
                                            .fitCenter()
                                            .into(iv_header);
                                } else GlideApp.with(FragIMSetting.this)
                                        .load(R.mipmap.me_icon)
                                        .centerCrop()
                                        .fitCenter()
                                        .into(iv_header);
                            }
                        }

                    }, new CustomErrorListener() {
                // Request errors are ignored, leaving the header views unchanged.
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                }
            });
            App.getInstance().getRequestQueue().add(user_get_request);
        }
    }


    /**
     * Reads up to 1000 local messages of the C2C conversation with userId and removes them one by
     * one through TIMMessageExt.
     */
    public void deleteLocalMsg() {
        mCurrentConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
        mCurrentConversationExt = new TIMConversationExt(mCurrentConversation);

        mCurrentConversationExt.getLocalMessage(1000, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                int size = 0;
                for (int i = 0; i < msgs.size(); i++) {
                    TIMMessageExt msgExt = new TIMMessageExt(msgs.get(i));
                    if (msgExt.remove()) {
                        size++;
                    }
                }
                // The "1" event and finishing the activity happen only when every remove
                // succeeded; an empty list also satisfies 0 == 0 and finishes.
                if (size == msgs.size()) {
                    EventBus.getDefault().post("1");
                    getActivity().finish();
                }
            }
        });


    }


}
