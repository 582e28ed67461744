/*
 * Loads a group through GroupChatManager and fills the name, notice and member count, then shows
 * the member grid and patches each member's name and avatar from the IM user profiles. Editing the
 * name or notice puts a GroupNoticePanel into an overlay container. Going back from it, or
 * returning from the invitation screen, calls load again, so the screen shows the server's current
 * state.
 */
package com.telvoza.app_manager.feature.im;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatInfo;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupMemberInfo;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupNoticePanel;
import com.tencent.qcloud.uikit.business.chat.group.view.widget.GroupMembersAdapter;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's info (argument "group_id"): its name and notice, which open GroupNoticePanel to edit them,
 * its members, and the invitation of more.
 */
public class GroupInfoFragment extends Fragment {

    /**
     * Request code for the people picker; onActivityResult reloads on it whatever the result code
     * is.
     */
    private static final int REQUEST_INVITE = 1;
    private String groupId;
    private TextView name;
    private TextView notice;
    private TextView memberCount;
    /**
     * Overlay that holds at most one GroupNoticePanel at a time; it is hidden when empty.
     */
    private FrameLayout editContainer;
    /**
     * Backs the member grid; showMembers hands it the member list and later patches those same
     * objects in place.
     */
    private GroupMembersAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_info_fragment, container, false);
        // The arguments must carry "group_id"; GroupChatFragment supplies it under that key.
        groupId = getArguments().getString("group_id");
        PageTitleBar titleBar = view.findViewById(R.id.group_info_title_bar);
        titleBar.setTitle("群资料", PageTitleBar.POSITION.CENTER);
        // The title bar's right icon is hidden because this screen defines no right-hand action.
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        name = view.findViewById(R.id.group_info_name);
        notice = view.findViewById(R.id.group_info_notice);
        memberCount = view.findViewById(R.id.group_info_member_count);
        editContainer = view.findViewById(R.id.group_info_edit);
        adapter = new GroupMembersAdapter(getActivity());
        ((GridView) view.findViewById(R.id.group_info_members)).setAdapter(adapter);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text comes from GroupChatManager's current chat info, not from this
                // fragment's TextViews, which carry a label prefix.
                edit(1, GroupChatManager.getInstance().getCurrentChatInfo().getGroupName());
            }
        });
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(0, GroupChatManager.getInstance().getCurrentChatInfo().getNotice());
            }
        });
        view.findViewById(R.id.group_info_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivitySelectPeopleWidget.class);
                intent.putExtra("isImSelect", true);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, REQUEST_INVITE);
            }
        });
        // Runs on every view creation; the text fields stay as in the layout until the callback
        // arrives.
        load();
        return view;
    }

    private void load() {
        GroupChatManager.getInstance().loadGroupChat(groupId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                GroupChatInfo info = (GroupChatInfo) data;
                name.setText("群名称：" + info.getGroupName());
                // An empty or null notice leaves only the label, never the word "null".
                notice.setText("群公告：" + (TextUtils.isEmpty(info.getNotice()) ? "" : info.getNotice()));
                // The count is the size of the member list, for example three members give
                // "群成员（3）".
                memberCount.setText("群成员（" + info.getMemberDetails().size() + "）");
                showMembers(info.getMemberDetails());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                UIUtils.toastLongMessage(errMsg);
            }
        });
    }

    /** Shows the members, then their names and avatars from their profiles. */
    private void showMembers(final List<GroupMemberInfo> members) {
        // The grid shows the members at once; names and avatars are filled in when the profiles
        // arrive.
        adapter.setDataSource(members);
        List<String> ids = new ArrayList<>();
        for (GroupMemberInfo m : members) {
            ids.add(m.getAccount());
        }
        TIMFriendshipManager.getInstance().getUsersProfile(ids, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                // Matches each profile to members by comparing account ids, which costs profiles ×
                // members comparisons; every member with that account is updated.
                for (TIMUserProfile p : profiles) {
                    for (GroupMemberInfo m : members) {
                        if (m.getAccount().equals(p.getIdentifier())) {
                            m.setMenberName(p.getNickName());
                            m.setIconUrl(p.getFaceUrl());
                        }
                    }
                }
                // The grid is redrawn once, after all members are patched, not once per profile.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Opens GroupNoticePanel on the name (type 1) or the notice (type 0). */
    private void edit(int type, String text) {
        GroupNoticePanel panel = new GroupNoticePanel(getActivity());
        panel.setOrientation(GroupNoticePanel.VERTICAL);
        panel.setType(type);
        // Type 1 edits the group name and any other type edits the notice; the text field starts
        // with the current value.
        panel.getTitleBar().setTitle(type == 1 ? "群名称" : "群公告", PageTitleBar.POSITION.CENTER);
        panel.getNoticeEt().setText(text);
        panel.setMemberPanelEvent(new GroupNoticePanel.GroupMemberPanelEvent() {
            @Override
            public void backBtnClick() {
                // Closing the editor empties and hides the overlay, then reloads so the screen
                // shows what was saved.
                editContainer.removeAllViews();
                editContainer.setVisibility(View.GONE);
                load();
            }

            @Override
            public void updateGroupUI(String groupName) {
                // Only the name line is updated here; the notice is refreshed through the reload
                // on back.
                name.setText("群名称：" + groupName);
            }
        });
        // Clearing first keeps a second tap from stacking a new panel over the old one.
        editContainer.removeAllViews();
        editContainer.addView(panel);
        editContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, so a cancelled invitation also refetches the group.
        if (requestCode == REQUEST_INVITE) {
            load();
        }
    }
}
