// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.c2c.model;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

public class C2CChatManager {

    private static final C2CChatManager INSTANCE = new C2CChatManager();

    private ChatPanel currentPanel;
    private String currentPeer;

    public static C2CChatManager getInstance() {
        return INSTANCE;
    }

    /** The chat open now (null when none), which a deletion of its messages empties. */
    public void setCurrentChat(ChatPanel panel, String peer) {
        this.currentPanel = panel;
        this.currentPeer = peer;
    }

    /** Deletes the local messages with peer. */
    public void deleteLocalMessage(final String peer, final IUIKitCallBack callBack) {
        new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer)).deleteLocalMessage(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("C2CChatManager", code, desc);
            }

            @Override
            public void onSuccess() {
                if (currentPanel != null && peer.equals(currentPeer)) {
                    currentPanel.refresh();
                }
                callBack.onSuccess(null);
            }
        });
    }
}
