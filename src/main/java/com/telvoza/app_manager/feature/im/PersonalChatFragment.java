/*
 * Shows a one-to-one chat screen for the peer whose id arrives in the "INTENT_DATA" argument, and
 * can drop a forwarded message or a card message into it. onCreateView reads the id and calls
 * initView, which queues an HTTP lookup of the contact (getDetail), sets up the chat panel, asks
 * the IM SDK for the peer's nickname for the title, and wires the avatar clicks to open
 * FragIMSetting. setMtype, setInfroCardBean and setMessageInfoCopy must be called before the view
 * is created, because initView and the lookup response read those fields. A forwarded message
 * (type "2") is sent only after the lookup reports a friend or department contact; a card is sent
 * at once for any other non-null type.
 */
package com.telvoza.app_manager.feature.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.ShareUtils;
import com.telvoza.app_manager.utils.ToastUtil;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.uikit.common.utils.InfroCardBean;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalChatFragment extends BaseFragment {
	private PageTitleBar chatTitleBar;
	private View mBaseView;
	private C2CChatPanel chatPanel;
	private java.lang.String chatId;
	private java.lang.String mtype;
	RequestQueue queue;
	User user;
	/**
	 * Set only by the lookup response: true when its status field is "1", false for any other
	 * status.
	 */
	boolean isFriend = false;
	private InfroCardBean infroCardBean;
    /**
     * Message to forward when mtype is "2"; sendMessage does nothing while it is null.
     */
    private MessageInfoCopy messageInfoCopy;
	public void setMessageInfoCopy(MessageInfoCopy messageInfoCopy) {
		this.messageInfoCopy = messageInfoCopy;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		mBaseView = inflater.inflate(R.layout.chat_fragment_personal, container, false);
		// Arguments must be present with the peer id under this key; the id feeds the detail
		// request, the panel and the title lookup.
		chatId = getArguments().getString("INTENT_DATA");
		initView();
		return mBaseView;
	}

	private void initView() {
		// The request is only queued here and its response arrives later, after chatPanel below
		// has been assigned for sendMessage to use.
		getDetail();
		chatPanel = (C2CChatPanel) mBaseView.findViewById(R.id.chat_panel);
		chatPanel.initDefault();
		chatPanel.setBaseChatId(chatId);
		getChatName(chatId);
		// getChatName's callback writes to this title bar, so it must be assigned before the
		// nickname arrives.
		chatTitleBar = chatPanel.getTitleBar();
		chatTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
		// Tapping the peer's avatar opens settings for chatId; tapping an avatar that reports its
		// own id opens settings for that id instead.
		chatPanel.setOnUserIconClickListener(new ChatPanel.OnUserIconClickListener() {
			@Override
			public void onUserIconClick() {
				FragIMSetting fragIMSetting = new FragIMSetting();
				fragIMSetting.setUserId(chatId);
				forward(R.id.empty_view, fragIMSetting, "fragIMSetting", false);
			}

			@Override
			public void onChateUserIconClick(java.lang.String id) {
				FragIMSetting fragIMSetting = new FragIMSetting();
				fragIMSetting.setUserId(id);
				forward(R.id.empty_view, fragIMSetting, "fragIMSetting", false);
			}
		});

		// Card path: sent as soon as the panel is ready, with no friend check, for any set type
		// except "2". For example, mtype "1" with a card bean sends one card each time the view is
		// created.
		if (mtype != null && !mtype.equals("2")) {

			if (infroCardBean != null) {
				MessageInfo infroCardMessage = MessageInfoUtil.buildCustomCardMessage(infroCardBean);
				chatPanel.sendMessage(infroCardMessage);
			}

		}


	}
    //发送转发的消息（视频、文件、图片或文本）
    public void sendMessage() {
        // Type codes other than 64, 80 and 32 fall through to a plain text message. A media
        // message with a missing path sends nothing and only shows a toast.
        if (messageInfoCopy != null) {
			// 64: 视频
			if (messageInfoCopy.getMsgType() == 64) {
				if(messageInfoCopy.getVideoPath()!=null){

					MessageInfo videoMessageInfo = MessageInfoUtil.buildVideoMessageCopy(messageInfoCopy.getDataPath()
							,messageInfoCopy.getVideoPath(),messageInfoCopy.getImgWithd(), messageInfoCopy.getImgHeight(),messageInfoCopy.getDuration());
					chatPanel.sendMessage(videoMessageInfo);
				}else{
					ToastUtil.show(getActivity(),"文件为空或已删除");
				}
			} else
			// 80: 文件
			if (messageInfoCopy.getMsgType() == 80) {
				if(messageInfoCopy.getDataPath()!=null){
					 // A null result from buildFileMessage is handled like a missing path: nothing
					 // is sent and the toast is shown.
					 if(MessageInfoUtil.buildFileMessage(messageInfoCopy.getDataPath(),messageInfoCopy.getFileName())!=null){
						 chatPanel.sendMessage(MessageInfoUtil.buildFileMessage(messageInfoCopy.getDataPath(),messageInfoCopy.getFileName()));
					 }else {
						 UIUtils.toastLongMessage("文件为空或已删除");
					 }
						
				}else {
					UIUtils.toastLongMessage("文件为空或已删除");
				}

			} else
            // 32: 图片
            if (messageInfoCopy.getMsgType() == 32) {
                if(messageInfoCopy.getDataPath()!=null){
                	chatPanel.sendMessage(MessageInfoUtil.buildImageMessage(messageInfoCopy.getDataPath(),messageInfoCopy.getImgWithd(),messageInfoCopy.getImgHeight()));
                }else {
                   UIUtils.toastLongMessage("图片为空或已删除");
                }
			} else {
				chatPanel.sendMessage(MessageInfoUtil.buildTextMessage(messageInfoCopy.getMessContent()));
			}
		}
    }

	/**
	 * 设置转发类型  0 普通点对点 1 名片消息 2转发的文件
	 */
	public void setMtype(java.lang.String mtype) {
		this.mtype = mtype;
	}

	public void setInfroCardBean(InfroCardBean infroCardBean) {
		this.infroCardBean = infroCardBean;
	}

	/**
	 * Requests the profile of this single user. On success, the first profile's nickname becomes
	 * the centred title; errors and empty results leave the title unchanged.
	 */
	private void getChatName(java.lang.String userId) {
		List<java.lang.String> list = new ArrayList<>();
		list.add(userId);
		TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
			@Override
			public void onError(int code, java.lang.String desc) {

			}

			@Override
			public void onSuccess(List<TIMUserProfile> timUserProfiles) {
				if (null != timUserProfiles && timUserProfiles.size() > 0) {
					TIMUserProfile userProfile = timUserProfiles.get(0);
					if(userProfile != null) {
						chatTitleBar.setTitle(userProfile.getNickName(), PageTitleBar.POSITION.CENTER);
					}
				}
			}
		});
	}
	/**
	 * GETs the contact detail for chatId from the app's server address. Only a response with code
	 * 200 is acted on, and request errors are ignored.
	 */
	private void getDetail() {
		HeaderStringRequest stringRequest = new HeaderStringRequest(com.android.volley.Request.Method.GET, App.getInstance().getIP() + "/userManager/contacts/detail/" + chatId, new CustomResonse<java.lang.String>() {
			@Override
			public void onCustomResponse(java.lang.String response) {
				ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
				if (responseBean.getCode() == 200) {
					// user is filled from the nested "user" object of the data field.
					user = JsonParseUtil.getBean(JsonParseUtil.getString(responseBean.getData(), "user"), User.class);
					java.lang.String status = JsonParseUtil.getString(responseBean.getData(), "status");
					Boolean isDept = JsonParseUtil.getBoolean(responseBean.getData(), "isDept", false);
					if (status.equals("1")) {
						isFriend = true;
					} else {
						isFriend = false;
					}
					// A department contact counts the same as a friend. The result is stored in
					// the shared "isEnableSendSession" flag, and a pending forward (mtype "2") is
					// sent only when allowed; otherwise the user is asked to add the peer as a
					// friend first.
					if (isDept || isFriend) {
						ShareUtils.putBoolean("isEnableSendSession", true);
						if ("2".equals(mtype)) {
							sendMessage();
						}
					} else {
						ShareUtils.putBoolean("isEnableSendSession", false);
						if ("2".equals(mtype)) {
							UIUtils.toastLongMessage("请先添加好友再发送消息");
						}
					}
				}
			}
		}, new CustomErrorListener() {
			@Override
			public void onCustomErrorResponse(VolleyError error) {
			}
		});
		// Uses the app-wide Volley queue, so the response is delivered back on the main thread.
		queue = App.getInstance().getRequestQueue();
		queue.add(stringRequest);

	}
}
