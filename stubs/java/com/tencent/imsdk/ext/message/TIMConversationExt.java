// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk.ext.message;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/** Local-message operations of a conversation. */
public class TIMConversationExt {

    private final TIMConversation conversation;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count messages older than lastMsg (or the newest when null), newest first. */
    public void getLocalMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> all = IMCloud.get().visible(conversation.getType(), conversation.getPeer());
        int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
        if (end < 0) {
            end = all.size();
        }
        final List<TIMMessage> out = new ArrayList<>();
        for (int i = end - 1; i >= 0 && out.size() < count; i--) {
            out.add(all.get(i));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(out);
            }
        });
    }

    /** The newest message shown, or null. */
    public TIMMessage getLastMsg() {
        List<TIMMessage> all = IMCloud.get().visible(conversation.getType(), conversation.getPeer());
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public long getUnreadMessageNum() {
        return IMCloud.get().unread(conversation.getType(), conversation.getPeer());
    }

    /** Marks every message of the conversation read. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        IMCloud.get().setRead(conversation.getType(), conversation.getPeer());
        if (cb != null) {
            cb.onSuccess();
        }
    }

    /** Deletes the conversation's local messages. */
    public void deleteLocalMessage(final TIMCallBack cb) {
        final boolean ok = IMCloud.get().clear(conversation.getType(), conversation.getPeer());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    cb.onSuccess();
                } else {
                    cb.onError(IMCloud.ERR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }
}
