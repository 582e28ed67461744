// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.group.model;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupMemberInfo;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

/** Creates groups and works on the group chat open now. */
public class GroupChatManager {

    private static final String MODULE = "GroupChatManager";
    private static final GroupChatManager INSTANCE = new GroupChatManager();

    private GroupChatInfo currentChatInfo;

    public static GroupChatManager getInstance() {
        return INSTANCE;
    }

    public GroupChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public void setCurrentChatInfo(GroupChatInfo info) {
        this.currentChatInfo = info;
    }

    /** Creates the group, opens it as the current chat and sends its first message; the callback gets that message. */
    public void createGroupChat(final GroupChatInfo info, final IUIKitCallBack callBack) {
        List<String> members = new ArrayList<>();
        for (GroupMemberInfo m : info.getMemberDetails()) {
            members.add(m.getAccount());
        }
        TIMGroupManagerExt.CreateGroupParam param = new TIMGroupManagerExt.CreateGroupParam(info.getGroupType(), info.getGroupName())
                .setNotification(info.getNotice()).setFaceUrl(info.getIconUrl()).setMembers(members);
        TIMGroupManagerExt.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess(final String groupId) {
                info.setPeer(groupId);
                info.setOwner(TIMManager.getInstance().getLoginUser());
                currentChatInfo = info;
                final MessageInfo created = MessageInfoUtil.buildTextMessage("创建了群组“" + info.getGroupName() + "”");
                created.setPeer(groupId);
                created.setGroup(true);
                TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).sendMessage(created.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(MODULE, code, desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                        callBack.onSuccess(created);
                    }
                });
            }
        });
    }

    /** Reads a group into a GroupChatInfo with its members, and makes it the current chat. */
    public void loadGroupChat(final String groupId, final IUIKitCallBack callBack) {
        List<String> ids = new ArrayList<>();
        ids.add(groupId);
        TIMGroupManagerExt.getInstance().getGroupInfo(ids, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                if (results.isEmpty()) {
                    callBack.onError(MODULE, 10007, "不在该群中");
                    return;
                }
                TIMGroupDetailInfoResult r = results.get(0);
                final GroupChatInfo info = new GroupChatInfo();
                info.setPeer(groupId);
                info.setChatName(r.getGroupName());
                info.setGroupName(r.getGroupName());
                info.setGroupType(r.getGroupType());
                info.setOwner(r.getGroupOwner());
                info.setNotice(r.getGroupNotification());
                info.setIconUrl(r.getFaceUrl());
                info.setMemberNum(r.getMemberNum());
                TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(MODULE, code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberInfo> members) {
                        List<GroupMemberInfo> details = new ArrayList<>();
                        for (TIMGroupMemberInfo m : members) {
                            GroupMemberInfo d = new GroupMemberInfo();
                            d.setAccount(m.getUser());
                            d.setMemberType(m.getRole() == 400 ? 300 : 200);
                            details.add(d);
                        }
                        info.setMemberDetails(details);
                        currentChatInfo = info;
                        callBack.onSuccess(info);
                    }
                });
            }
        });
    }

    /** Changes the current group's name (type 1) or notice (type 2). */
    public void modifyGroupInfo(final String value, final int type, final IUIKitCallBack callBack) {
        TIMGroupManagerExt.ModifyGroupInfoParam param = new TIMGroupManagerExt.ModifyGroupInfoParam(currentChatInfo.getPeer());
        if (type == 1) {
            param.setGroupName(value);
        } else {
            param.setNotification(value);
        }
        TIMGroupManagerExt.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess() {
                if (type == 1) {
                    currentChatInfo.setGroupName(value);
                    currentChatInfo.setChatName(value);
                } else {
                    currentChatInfo.setNotice(value);
                }
                callBack.onSuccess(null);
            }
        });
    }

    /** Invites users into the current group; the callback gets the ids added, or a message when none was. */
    public void inviteGroupMembers(List<String> users, final IUIKitCallBack callBack) {
        TIMGroupManagerExt.getInstance().inviteGroupMember(currentChatInfo.getPeer(), users, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> results) {
                List<String> added = new ArrayList<>();
                for (TIMGroupMemberResult r : results) {
                    if (r.getResult() == 1) {
                        added.add(r.getUser());
                    }
                }
                if (added.isEmpty()) {
                    callBack.onSuccess("所选成员已在群中");
                } else {
                    currentChatInfo.setMemberNum(currentChatInfo.getMemberNum() + added.size());
                    callBack.onSuccess(added);
                }
            }
        });
    }
}
