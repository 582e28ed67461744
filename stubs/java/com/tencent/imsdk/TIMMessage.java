// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** A message: its elements, and once sent its sender, time and conversation. */
public class TIMMessage {

    private final List<TIMElem> elems = new ArrayList<>();
    long seq;
    long time = System.currentTimeMillis() / 1000;
    String sender = "";
    TIMConversationType convType;
    /** The C2C receiver or the group id. */
    String to;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public long getElementCount() {
        return elems.size();
    }

    /** Seconds. */
    public long timestamp() {
        return time;
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return String.valueOf(seq);
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** The conversation as the logged-in user sees it. */
    public TIMConversation getConversation() {
        if (convType == TIMConversationType.Group) {
            return new TIMConversation(convType, to);
        }
        return new TIMConversation(TIMConversationType.C2C, isSelf() ? to : sender);
    }

    /** A one-line text for lists and notifications. */
    String summary() {
        TIMElem e = getElement(0);
        if (e instanceof TIMTextElem) {
            return ((TIMTextElem) e).getText();
        } else if (e instanceof TIMImageElem) {
            return "[图片]";
        } else if (e instanceof TIMFileElem) {
            return "[文件]";
        } else if (e instanceof TIMVideoElem) {
            return "[视频]";
        } else if (e instanceof TIMCustomElem) {
            return ((TIMCustomElem) e).getDesc();
        }
        return "";
    }
}
