// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.group.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatInfo;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

/** The chat of a group; opening it makes the group GroupChatManager's current chat. */
public class GroupChatPanel extends ChatPanel {

    public GroupChatPanel(Context context) {
        super(context);
    }

    public GroupChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TIMConversationType getType() {
        return TIMConversationType.Group;
    }

    @Override
    public void setBaseChatId(final String chatId) {
        super.setBaseChatId(chatId);
        refreshInfo();
    }

    /** Reads the group again (name, members) into the title. */
    public void refreshInfo() {
        GroupChatManager.getInstance().loadGroupChat(chatId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                GroupChatInfo info = (GroupChatInfo) data;
                getTitleBar().setTitle(info.getGroupName() + "(" + info.getMemberDetails().size() + ")", PageTitleBar.POSITION.CENTER);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                UIUtils.toastLongMessage(errMsg);
            }
        });
    }
}
