/*
 * Lists the IM groups the user belongs to and, when a row is tapped, either opens that group's
 * chat or forwards a held message to it. Loading takes two SDK calls: getImGroupData fetches the
 * base group list for its ids, then setGroupDataList fetches full details for all of those ids and
 * rebuilds data, which the SimpleAdapter from initViews reads. Whether a tap forwards depends on
 * messageInfoCopy, set through setMessageInfoCopy. When it is set, setGroupData fetches the tapped
 * group's details and sendMessage asks for confirmation before opening the chat with the message.
 * The list is reloaded each time the fragment is shown again.
 */
package com.telvoza.app_manager.feature.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.utils.CommomDialog;
import com.telvoza.app_manager.utils.ShareUtils;
import com.telvoza.app_manager.utils.ToastUtil;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMFragmentContactGroup extends BaseFragment {

    @BindView(R.id.group_list)
    ListView groupList;
    /**
     * Backing rows for the adapter. Each map holds group_name, id, group_faceUrl and group_num;
     * only group_name and group_num are shown, and id is read back on click.
     */
    private List<Map<String, String>> data = new ArrayList<>();
    SimpleAdapter simpleAdapter;
    @BindView(R.id.empty)
    RelativeLayout empty;

    private int mType = 0;
    @BindView(R.id.toolbar_right_tv)
    TextView rigthTv;
    /**
     * When non-null, row taps forward this message instead of opening a plain group chat, so it
     * has to be set before the user taps a row.
     */
    private MessageInfoCopy messageInfoCopy;

    public IMFragmentContactGroup() {
    }

    public void setMessageInfoCopy(MessageInfoCopy messageInfo) {
        this.messageInfoCopy = messageInfo;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_contacts_group;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initViews() {
        rigthTv.setText("");
        getImGroupData();
        // Binds the group_name key to R.id.group_name and group_num to R.id.group_num_tv_copy. The
        // adapter keeps a reference to data, so clearing and refilling data and then calling
        // notifyDataSetChanged refreshes it without a new adapter.
        simpleAdapter = new SimpleAdapter(getContext(), data, R.layout.item_contact_group_list,
                new String[]{"group_name", "group_num"},
                new int[]{R.id.group_name, R.id.group_num_tv_copy});
        groupList.setAdapter(simpleAdapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (messageInfoCopy != null) {
                    // The tapped row's id is the group id stored by setGroupDataList, so the
                    // position maps straight into data.
                    setGroupData(data.get(position).get("id"));
                } else {
                    ChatActivity.startGroupChat(getActivity(), data.get(position).get("id"));
                    // The host activity is finished after the chat starts, so going back does not
                    // return to this list.
                    getActivity().finish();
                }

            }
        });
    }

    private void getImGroupData() {
        // The dialog is dismissed in the details callbacks. Allowing cancel lets the user close it
        // when the group list request fails.
        WaitDialog.show(getActivity(), "请稍后").setCanCancel(true);
        // Only group ids are taken from this result; names, faces and member counts come from the
        // detail request in setGroupDataList.
        TIMValueCallBack timValueCallBack = new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.show(getActivity(), "获取群组列表失败");
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                setGroupDataList(timGroupBaseInfos);
            }
        };
        TIMGroupManagerExt.getInstance().getGroupList(timValueCallBack);
    }

    /**
     * Requests details for a single group id and passes its name and face URL to sendMessage. A
     * null face URL becomes an empty string, and a null first result sends nothing.
     */
    private void setGroupData(String string) {//发送消息
        List<String> groupids = new ArrayList<>();
        groupids.add(string);
        TIMValueCallBack timValueCallBack = new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                // Only one id was requested, so the first entry holds that group's details.
                TIMGroupDetailInfo timGroupDetailInfoResult = timGroupDetailInfoResults.get(0);
                if (timGroupDetailInfoResult != null) {
                    if (timGroupDetailInfoResult.getFaceUrl() != null) {
                        sendMessage(string, timGroupDetailInfoResult.getGroupName(), timGroupDetailInfoResult.getFaceUrl());
                    } else {
                        sendMessage(string, timGroupDetailInfoResult.getGroupName(), "");
                    }
                }
            }

            @Override
            public void onError(int i, String s) {//失败的回调
                ToastUtil.show(getActivity(), "获取群组信息失败");
            }
        };
        TIMGroupManagerExt.getInstance().getGroupInfo(groupids, timValueCallBack);
    }

    /**
     * Collects every group id from the base list and fetches all their details in one request. On
     * success it replaces data with one row per non-null result.
     */
    private void setGroupDataList(List<TIMGroupBaseInfo> string) {
        List<String> groupids = new ArrayList<>();
        for (TIMGroupBaseInfo timGroupBaseInfo : string) {
            groupids.add(timGroupBaseInfo.getGroupId());
        }
        TIMValueCallBack timValueCallBack = new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                //成功的回调
                WaitDialog.dismiss();
                // An empty result clears the previous rows and shows the empty view.
                data.clear();
                if (timGroupDetailInfoResults.size() > 0) {
                    for (TIMGroupDetailInfo groupBaseInfo : timGroupDetailInfoResults) {
                        // Null detail entries are skipped rather than added as empty rows.
                        if (groupBaseInfo != null) {
                            Map<String, String> userGroupInfo = new HashMap<>();
                            userGroupInfo.put("group_name", groupBaseInfo.getGroupName());
                            userGroupInfo.put("id", groupBaseInfo.getGroupId());
                            userGroupInfo.put("group_faceUrl", groupBaseInfo.getFaceUrl());
                            // The member count is shown with a unit suffix, e.g. 12 members become
                            // "12人".
                            userGroupInfo.put("group_num", groupBaseInfo.getMemberNum() + "人");
                            data.add(userGroupInfo);
                        }
                    }
                    // The empty view follows whether the detail result had any entries.
                    empty.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
                simpleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int i, String s) {//失败的回调
                WaitDialog.dismiss();
                ToastUtil.show(getActivity(), "获取群组列表失败");
            }
        };
        TIMGroupManagerExt.getInstance().getGroupInfo(groupids, timValueCallBack);
    }

    @Override
    public void viewsClick(View v) {

    }

    /**
     * 消息转发
     *
     * @param groupId 群id
     */
    public void sendMessage(final String groupId, String string, String faceUrl) {
        String _type[] = new String[]{"[文件]", "[视频]", "[图片]"};
        if (messageInfoCopy != null) {
            String messageCopy;
            // 80: file, 64: video, 32: picture
            if (messageInfoCopy.getMsgType() == 80) {
                messageCopy = _type[0];
            } else if (messageInfoCopy.getMsgType() == 64) {
                messageCopy = _type[1];
            } else if (messageInfoCopy.getMsgType() == 32) {
                messageCopy = _type[2];
            } else {
                messageCopy = messageInfoCopy.getMessContent();
            }
            CommomDialog dialog = new CommomDialog(getContext(), R.style.ActionSheetDialogStyle, "消息转发", messageCopy, string, faceUrl,
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(getContext(), ChatActivity.class);
                                // The extras mark a group chat, give its id, set type "3" and
                                // attach the message to resend.
                                intent.putExtra("IS_GROUP", true);
                                intent.putExtra("INTENT_DATA", groupId);
                                intent.putExtra("type", "3");
                                intent.putExtra("data", messageInfoCopy);
                                // The isReSend flag is stored through ShareUtils before the new
                                // chat activity starts.
                                ShareUtils.putBoolean("isReSend", true);
                                startActivity(intent);
                                dialog.dismiss();
                                getActivity().finish();
                                ChatActivity.chatActivity.finish();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.show();
        } else {
            ToastUtil.show(getActivity(), "不能转发空值");
        }
    }

    /**
     * The left toolbar button acts as back; the right toolbar text has no action here.
     */
    @OnClick({R.id.toolbar_right_tv, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar_right_tv:
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the groups each time the fragment becomes visible again after being hidden.
        if (!hidden) {
            getImGroupData();
        }
    }
}
