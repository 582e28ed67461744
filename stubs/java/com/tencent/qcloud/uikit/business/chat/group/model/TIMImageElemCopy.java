// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.group.model;

import com.tencent.imsdk.TIMImage;

import java.util.List;

/** The images of one message and its time (seconds). */
public class TIMImageElemCopy {

    private List<TIMImage> images;
    private long time;

    public List<TIMImage> getImages() {
        return images;
    }

    public void setImages(List<TIMImage> images) {
        this.images = images;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
