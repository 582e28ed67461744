// Stand-in for OkGo's Progress (com.lzy.okgo): not served by any registry here. State of one download.
package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * This stub keeps only the data fields, while OkGo's Progress also has changeProgress, which
 * updates fraction and speed as bytes arrive.
 */
public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second. */
    public long speed;
    public int status = NONE;
    public long date = System.currentTimeMillis();
    public Serializable extra1;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", fileName=" + fileName + ", status=" + status + ", fraction=" + fraction
                + ", currentSize=" + currentSize + ", totalSize=" + totalSize + ", speed=" + speed
                + ", filePath=" + filePath + (exception != null ? ", exception=" + exception : "") + "}";
    }
}
