/*
 * Shows a group conversation in a GroupChatPanel, sends any pending forwarded message as soon as
 * the view is built, and offers a five-item menu. Two menu items start activities for a result,
 * and any result they send back refreshes the panel. The other three replace the empty_view area
 * with image, file or message-search fragments for the same group id.
 */
package com.telvoza.app_manager.feature.im;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;
import com.tencent.qcloud.uikit.business.chat.group.view.frament.FragAllFileGroup;
import com.tencent.qcloud.uikit.business.chat.group.view.frament.FragAllImageGroup;
import com.tencent.qcloud.uikit.business.chat.group.view.frament.FragSearchLocalMesgGroup;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

/**
 * The chat of a group (id in the arguments under "INTENT_DATA"). Its menu opens the group's info and
 * notice, the invitation of members, its images, its files and the search of its messages.
 */
public class GroupChatFragment extends BaseFragment {

    /**
     * Used for both the info and the invitation screens, so a reply from either one refreshes the
     * panel.
     */
    private static final int REQUEST_GROUP = 1;
    private GroupChatPanel chatPanel;
    private String groupId;
    /**
     * Held until onCreateView sends it, then cleared.
     */
    private MessageInfoCopy messageInfoCopy;

    /** A forwarded message to send once the chat opens. */
    public void setMessageInfoCopy(MessageInfoCopy messageInfoCopy) {
        // Must be called before the view is created; onCreateView is the only place this value is
        // read.
        this.messageInfoCopy = messageInfoCopy;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment_group, container, false);
        // The arguments must already be set, as ChatActivity does; groupId is the only value taken
        // from them.
        groupId = getArguments().getString("INTENT_DATA");
        chatPanel = view.findViewById(R.id.chat_panel);
        // The panel is set up with defaults before it is given the chat id.
        chatPanel.initDefault();
        chatPanel.setBaseChatId(groupId);
        chatPanel.getTitleBar().setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        chatPanel.getTitleBar().setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        // Sending from onCreateView ties the forward to the first view; clearing the field first
        // means a rebuilt view does not send it again.
        if (messageInfoCopy != null) {
            MessageInfo info = MessageInfoUtil.fromCopy(messageInfoCopy);
            messageInfoCopy = null;
            if (info != null) {
                chatPanel.sendMessage(info);
            } else {
                // fromCopy returned null, so the user is told the file is empty or deleted and
                // nothing is sent.
                UIUtils.toastLongMessage("文件为空或已删除");
            }
        }
        return view;
    }

    private void showMenu() {
        // The array index is the switch case: 0 info, 1 invite, 2 images, 3 files, and index 4,
        // search, falls to default.
        String[] items = {"群资料", "邀请成员", "群图片", "群文件", "查找聊天记录"};
        new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent info = new Intent(getActivity(), GroupManagerActivity.class);
                        info.putExtra("group_id", groupId);
                        // Sends the group id under "group_id", the key that GroupInfoFragment also
                        // reads.
                        startActivityForResult(info, REQUEST_GROUP);
                        break;
                    case 1:
                        Intent invite = new Intent(getActivity(), ActivitySelectPeopleWidget.class);
                        // Opens the people picker in IM mode for this group; when it returns,
                        // onActivityResult refreshes the panel.
                        invite.putExtra("isImSelect", true);
                        invite.putExtra("groupId", groupId);
                        startActivityForResult(invite, REQUEST_GROUP);
                        break;
                    case 2:
                        FragAllImageGroup images = new FragAllImageGroup();
                        images.setGroupId(groupId);
                        forward(R.id.empty_view, images, "fragAllImageGroup", false);
                        break;
                    case 3:
                        FragAllFileGroup files = new FragAllFileGroup();
                        files.setGroupId(groupId);
                        forward(R.id.empty_view, files, "fragAllFileGroup", false);
                        break;
                    // Any index outside 0 to 3 opens the message search; only index 4 can occur
                    // with five items.
                    default:
                        FragSearchLocalMesgGroup search = new FragSearchLocalMesgGroup();
                        search.setGroupId(groupId);
                        forward(R.id.empty_view, search, "fragSearchLocalMesgGroup", false);
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any result code, including a cancel, since the reply is not inspected.
        if (requestCode == REQUEST_GROUP) {
            chatPanel.refreshInfo();
        }
    }
}
