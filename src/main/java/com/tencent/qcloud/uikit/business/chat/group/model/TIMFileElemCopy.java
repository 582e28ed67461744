/*
 * Plain holder that pairs a group file element with a data path, an upload name and a time value,
 * using getters and setters with no checks or logic.
 */
package com.tencent.qcloud.uikit.business.chat.group.model;

import com.tencent.imsdk.TIMFileElem;

/**
 * 复制群文件的信息
 */
public class TIMFileElemCopy {
    private String dataPath;
    private String uploadname;
    private long time;
    private TIMFileElem timFileElem;

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getUploadname() {
        return uploadname;
    }

    public void setUploadname(String uploadname) {
        this.uploadname = uploadname;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public TIMFileElem getTimFileElem() {
        return timFileElem;
    }

    /**
     * The element is stored by reference, and the getter hands back that same object.
     */
    public void setTimFileElem(TIMFileElem timFileElem) {
        this.timFileElem = timFileElem;
    }

}
