// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.model;

import java.io.Serializable;

/** What a forwarded message carries to the chat that sends it again. */
public class MessageInfoCopy implements Serializable {

    private int msgType;
    private String messContent;
    private String dataPath;
    private String videoPath;
    private String fileName;
    private int imgWithd;
    private int imgHeight;
    private long duration;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMessContent() {
        return messContent;
    }

    public void setMessContent(String messContent) {
        this.messContent = messContent;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getImgWithd() {
        return imgWithd;
    }

    public void setImgWithd(int imgWithd) {
        this.imgWithd = imgWithd;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
