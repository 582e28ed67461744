// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.api.infos;

import com.tencent.qcloud.uikit.business.chat.group.model.GroupMemberInfo;
import com.tencent.qcloud.uikit.business.chat.group.view.widget.GroupMemberCallback;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

import java.util.List;

/** A panel about a group's members. */
public interface IGroupMemberPanel {
    void initDefault();

    void setMembers(List<GroupMemberInfo> members);

    void setGroupMemberCallback(GroupMemberCallback callback);

    PageTitleBar getTitleBar();
}
