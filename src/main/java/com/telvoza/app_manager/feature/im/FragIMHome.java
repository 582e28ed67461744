package com.telvoza.app_manager.feature.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.feature.message.MsgNotifyActivity;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.OnActionClickListener;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天主界面
 */
public class FragIMHome extends BaseFragment {

    /**
     * Views from frag_im_home, filled by FragIMHome_ViewBinding; they are null again once the
     * bindings are cleared.
     */
    @BindView(R.id.session_panel)
    SessionPanel sessionPanel;
    @BindView(R.id.toolbar_right_btn)
    ImageView plus;
    @BindView(R.id.toolbar_right_second_btn)
    ImageView contacts;
    @BindView(R.id.toolbar_title_tv)
    TextView title;

    @BindView(R.id.msg_notify_iv)
    ImageView msgNotifyIv;
    @BindView(R.id.msg_notify_tv)
    TextView msgNotifyTv;
    @BindView(R.id.msg_notify_bubble)
    TextView msgNotifyBubble;
    @BindView(R.id.msg_notify)
    RelativeLayout msgNotify;
    @BindView(R.id.system_msg_iv)
    ImageView systemMsgIv;
    @BindView(R.id.system_msg_tv)
    TextView systemMsgTv;
    @BindView(R.id.system_msg_bubble)
    TextView systemMsgBubble;
    @BindView(R.id.system_msg)
    RelativeLayout systemMsg;
    @BindView(R.id.system_public_iv)
    ImageView systemPublicIv;
    @BindView(R.id.system_public_tv)
    TextView systemPublicTv;
    @BindView(R.id.system_public_bubble)
    TextView systemPublicBubble;
    @BindView(R.id.system_public)
    RelativeLayout systemPublic;


    /**
     * Any action the session panel reports opens ContactsActivity with type 2, whatever the action
     * value is.
     */
    @Override
    public void initViews() {
        sessionPanel.initDefault();
        sessionPanel.setSessionClick(new SessionClickListener() {
            @Override
            public void onSessionClick(SessionInfo sessionInfo) {
                //群聊会话
                if(sessionInfo.isGroup()){
                    ChatActivity.startGroupChat(getActivity(), sessionInfo.getPeer());
                }else{
                    ChatActivity.startC2CChat(getActivity(), sessionInfo.getPeer());
                }
            }
        });

        // The action code is not checked, so every action leads to the same screen.
        sessionPanel.setOnActionClickListener(new OnActionClickListener() {
            @Override
            public void onActionClick(int action) {
                Intent intent = new Intent(getContext(), ContactsActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });

        // The contacts button gets a listener here rather than through @OnClick. The cast assumes
        // this fragment is hosted by MainActivity.
        contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).enterContacts();
            }
        });
        // Loads the contacts icon, the three notice bubbles and the session list on first display;
        // onHiddenChanged repeats it on each re-show.
        refresh();
        plus.setImageResource(R.mipmap.im_plus);

    }

    @Override
    public int getLayoutID() {
        return R.layout.frag_im_home;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View view) {
    }


    /**
     * A nonzero request count swaps in the contacts icon with a bubble. Integer.parseInt throws
     * NumberFormatException if the data is not a decimal integer.
     */
    private void getContatcBubbles(){
        if(App.getInstance().getUserLoginState() == 0){
            App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP()+"/userManager/contacts/requestCount",
                    new CustomResonse() {
                        @Override
                        public void onCustomResponse(String response) {
                            LogUtils.d("contact_get_request_count is ："+ response);
                            int count = Integer.parseInt(JsonParseUtil.getBean(response, ResponseBean.class).getData());
                            if(count != 0){
                               contacts.setImageResource(R.mipmap.icon_tongxunlu_bubble);
                            }else{
                                contacts.setImageResource(R.mipmap.icon_tongxunlu);
                            }
                        }
                    },
                    new CustomErrorListener() {
                        @Override
                        public void onCustomErrorResponse(VolleyError error) {
                        }
                    }));
        }
    }

    /**
     * Posting an OperaEvent with "IM_tab_bubble_count" reloads only the three notice bubbles;
     * other opera values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent o) {
        switch (o.getOpera()){
            case "IM_tab_bubble_count":
                getMSGBubble();
                break;
            default:
                break;
        }
    }

    /**
     * Every String posted on the default EventBus arrives here, not only peer ids. A null is
     * ignored; otherwise the panel is set to that peer and initialised again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String peer) {
        if (peer != null) {
            sessionPanel.setSpeer(peer);
            sessionPanel.setUpdate(true);
            sessionPanel.initDefault();
        }
    }

    /**
     * The fragment is shown and hidden rather than recreated, so counts and sessions are reloaded
     * whenever it becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            refresh();
        }
    }

    private  void refresh(){
        getContatcBubbles();
        getMSGBubble();
        sessionPanel.refresh();
    }

    /**
     * Registering in onCreate and unregistering in onDestroy keeps both subscriber methods live
     * for the whole fragment lifetime, including while hidden.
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

    /**
     * 获取3类通知个数
     */

    public void getMSGBubble(){
        // The server is queried only when the login state is 0. Any other state feeds all-zero
        // counts through the same path, so every bubble is hidden.
        if(App.getInstance().getUserLoginState() == 0) {
            App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/scapapi/sysmessage/count",
                    new CustomResonse<String>() {
                        @Override
                        public void onCustomResponse(String response) {
                            LogUtils.d(response);
                            ResponseBean bean = JsonParseUtil.getBean(response,ResponseBean.class);

                            checkAndSetBubble(bean.getData());

                        }
                    }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            }));
        }else{
            checkAndSetBubble("{\"sysMsgCount\":0,\"userMsgCount\":0,\"sysNoticeCount\":0}");
        }
    }

    /**
     * s must be a JSON object with userMsgCount, sysMsgCount and sysNoticeCount, each parseable as
     * an int. Zero hides a bubble and any other value shows it. For example,
     * {"userMsgCount":3,"sysMsgCount":0,"sysNoticeCount":12} shows "3" on msg_notify, hides
     * system_msg and shows "12" on system_public.
     */
    private void checkAndSetBubble(String s ){
        int msgcount = Integer.parseInt(JsonParseUtil.getString(s,"userMsgCount"));
        int SyscMsgcount = Integer.parseInt(JsonParseUtil.getString(s,"sysMsgCount"));
        int SysNoticecount = Integer.parseInt(JsonParseUtil.getString(s,"sysNoticeCount"));
        if(msgcount != 0){
            msgNotifyBubble.setText(String.valueOf(msgcount));
            msgNotifyBubble.setVisibility(View.VISIBLE);
        }else{
            msgNotifyBubble.setVisibility(View.GONE);
        }

        if(SyscMsgcount != 0){
            systemMsgBubble.setText(String.valueOf(SyscMsgcount));
            systemMsgBubble.setVisibility(View.VISIBLE);
        }else{
            systemMsgBubble.setVisibility(View.GONE);
        }

        if(SysNoticecount != 0){
            systemPublicBubble.setText(String.valueOf(SysNoticecount));
            systemPublicBubble.setVisibility(View.VISIBLE);
        }else{
            systemPublicBubble.setVisibility(View.GONE);
        }
    }


    /**
     * The three rows open the same activity and differ only in the msgType extra. The plus button
     * opens the session panel's pop-up menu instead.
     */
    @OnClick({R.id.msg_notify, R.id.toolbar_right_btn,R.id.system_public,R.id.system_msg})
    public void onViewClicked(View view) {
        Intent  intent ;
        switch (view.getId()) {
            case R.id.msg_notify:
                intent = new Intent(getActivity(), MsgNotifyActivity.class);
                intent.putExtra("msgType", "msg");
                startActivity(intent);
                break;
            case R.id.system_msg:
                intent = new Intent(getActivity(),MsgNotifyActivity.class);
                intent.putExtra("msgType", "systemMsg");
                startActivity(intent);
                break;
            case R.id.system_public:
                intent = new Intent(getActivity(),MsgNotifyActivity.class);
                intent.putExtra("msgType", "systemPublic");
                startActivity(intent);
                break;
            case R.id.toolbar_right_btn:
                sessionPanel.showMorePopMenu();
                break;
            default:
                break;
        }
    }
}
