// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.group.model;

/** A text message found by a local search: text, time (seconds) and sender. */
public class TIMTextElemCopy {

    private String text;
    private long time;
    private String speer;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSpeer() {
        return speer;
    }

    public void setSpeer(String speer) {
        this.speer = speer;
    }
}
