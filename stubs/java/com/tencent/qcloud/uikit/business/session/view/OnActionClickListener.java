// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.session.view;

public interface OnActionClickListener {
    /** The action picked in the "+" menu (SessionPanel.ACTION_*). */
    void onActionClick(int action);
}
