// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.c2c.model;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

public class C2CChatManager {

    private static final C2CChatManager INSTANCE = new C2CChatManager();

    public static C2CChatManager getInstance() {
        return INSTANCE;
    }

    /** Deletes the local messages with peer. */
    public void deleteLocalMessage(String peer, final IUIKitCallBack callBack) {
        new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer)).deleteLocalMessage(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("C2CChatManager", code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }
        });
    }
}
