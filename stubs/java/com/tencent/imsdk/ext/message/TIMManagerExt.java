// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class TIMManagerExt {

    private static final TIMManagerExt INSTANCE = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return INSTANCE;
    }

    /** The logged-in user's conversations, newest first. */
    public List<TIMConversation> getConversationList() {
        return IMCloud.get().conversations();
    }

    /** Deletes the conversation and its local messages for the logged-in user. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        return IMCloud.get().clear(type, peer);
    }
}
