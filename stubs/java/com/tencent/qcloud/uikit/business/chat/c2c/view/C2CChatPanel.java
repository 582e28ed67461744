// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.c2c.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatManager;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

/** The chat with one user; titled with the user's id until the host sets a name. */
public class C2CChatPanel extends ChatPanel {

    public C2CChatPanel(Context context) {
        super(context);
    }

    public C2CChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TIMConversationType getType() {
        return TIMConversationType.C2C;
    }

    @Override
    public void setBaseChatId(String chatId) {
        getTitleBar().setTitle(chatId, PageTitleBar.POSITION.CENTER);
        super.setBaseChatId(chatId);
        C2CChatManager.getInstance().setCurrentChat(this, chatId);
    }

    @Override
    protected void onDetachedFromWindow() {
        C2CChatManager.getInstance().setCurrentChat(null, null);
        super.onDetachedFromWindow();
    }
}
