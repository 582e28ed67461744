// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk.ext.group;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/** Groups of the in-process cloud; only members see a group, only the owner changes its name and notice. */
public class TIMGroupManagerExt {

    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** What a new group is made of. */
    public static class CreateGroupParam {
        final String type;
        final String name;
        String notification;
        String faceUrl;
        final List<String> members = new ArrayList<>();

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public CreateGroupParam setNotification(String notification) {
            this.notification = notification;
            return this;
        }

        public CreateGroupParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }

        public CreateGroupParam setMembers(List<String> members) {
            this.members.clear();
            this.members.addAll(members);
            return this;
        }
    }

    /** A change of a group's name and/or notice (null leaves it). */
    public static class ModifyGroupInfoParam {
        final String groupId;
        String groupName;
        String notification;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public ModifyGroupInfoParam setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public ModifyGroupInfoParam setNotification(String notification) {
            this.notification = notification;
            return this;
        }
    }

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the real SDK, which answers after a round trip to Tencent's servers, these methods
     * read and change the in-process group state right away on the calling thread, and only the
     * callback is posted to the main thread afterwards.
     */
    private <T> void reply(final TIMValueCallBack<T> cb, final int code, final String desc, final T value) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    cb.onSuccess(value);
                } else {
                    cb.onError(code, desc);
                }
            }
        });
    }

    private String me() {
        return TIMManager.getInstance().getLoginUser();
    }

    /** Creates a group owned by the logged-in user; the callback gets its id. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
        if (me().isEmpty()) {
            reply(cb, IMCloud.ERR_NOT_LOGGED_IN, "not logged in", null);
        } else if (param.name == null || param.name.trim().isEmpty()) {
            reply(cb, IMCloud.ERR_INVALID_PARAM, "group name is empty", null);
        } else {
            reply(cb, 0, null, IMCloud.get().createGroup(param.type, param.name, param.notification, param.faceUrl, param.members).id);
        }
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        if (me().isEmpty()) {
            reply(cb, IMCloud.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        List<TIMGroupBaseInfo> out = new ArrayList<>();
        for (IMCloud.Group g : IMCloud.get().myGroups()) {
            TIMGroupBaseInfo i = new TIMGroupBaseInfo();
            i.groupId = g.id;
            i.groupName = g.name;
            i.groupType = g.type;
            i.faceUrl = g.faceUrl;
            out.add(i);
        }
        reply(cb, 0, null, out);
    }

    /** Details of the given groups the logged-in user belongs to. */
    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> cb) {
        List<TIMGroupDetailInfoResult> out = new ArrayList<>();
        for (String id : groupIds) {
            IMCloud.Group g = IMCloud.get().group(id);
            if (g == null || !g.members.containsKey(me())) {
                continue;
            }
            TIMGroupDetailInfoResult r = new TIMGroupDetailInfoResult();
            synchronized (IMCloud.get()) {
                r.groupId = g.id;
                r.groupName = g.name;
                r.groupType = g.type;
                r.faceUrl = g.faceUrl;
                r.groupOwner = g.owner;
                r.groupNotification = g.notice;
                r.memberNum = g.members.size();
                r.createTime = g.createTime;
            }
            out.add(r);
        }
        reply(cb, 0, null, out);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        IMCloud.Group g = IMCloud.get().group(groupId);
        if (g == null || !g.members.containsKey(me())) {
            reply(cb, IMCloud.ERR_NOT_MEMBER, "not a member of group " + groupId, null);
            return;
        }
        List<TIMGroupMemberInfo> out = new ArrayList<>();
        synchronized (IMCloud.get()) {
            for (String u : g.members.keySet()) {
                out.add(new TIMGroupMemberInfo(u, g.members.get(u)));
            }
        }
        reply(cb, 0, null, out);
    }

    /** Adds users to a group the logged-in user belongs to. */
    public void inviteGroupMember(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        IMCloud.Group g = IMCloud.get().group(groupId);
        if (g == null || !g.members.containsKey(me())) {
            reply(cb, g == null ? IMCloud.ERR_GROUP_NOT_FOUND : IMCloud.ERR_NOT_MEMBER, "not a member of group " + groupId, null);
            return;
        }
        List<TIMGroupMemberResult> out = new ArrayList<>();
        synchronized (IMCloud.get()) {
            for (String u : users) {
                if (g.members.containsKey(u)) {
                    out.add(new TIMGroupMemberResult(u, 2));
                } else {
                    g.members.put(u, 200);
                    out.add(new TIMGroupMemberResult(u, 1));
                }
            }
        }
        reply(cb, 0, null, out);
    }

    public void modifyGroupInfo(final ModifyGroupInfoParam param, final TIMCallBack cb) {
        IMCloud.Group g = IMCloud.get().group(param.groupId);
        final int code;
        if (g == null) {
            code = IMCloud.ERR_GROUP_NOT_FOUND;
        } else if (!me().equals(g.owner)) {
            code = IMCloud.ERR_NOT_MEMBER;
        } else {
            code = 0;
            synchronized (IMCloud.get()) {
                if (param.groupName != null) {
                    g.name = param.groupName;
                }
                if (param.notification != null) {
                    g.notice = param.notification;
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(code, "只有群主可以修改群资料");
                }
            }
        });
    }
}
