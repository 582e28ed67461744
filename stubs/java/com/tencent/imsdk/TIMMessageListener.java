// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** New messages of the logged-in user (sent or received); callers return whether they took them. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
