// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

/** A video with its snapshot; both files are kept by the cloud once sent. */
public class TIMVideoElem extends TIMElem {

    private String videoPath;
    private String snapshotPath;
    private long duration;
    private long width;
    private long height;
    String videoUuid;
    String snapshotUuid;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setSize(long width, long height) {
        this.width = width;
        this.height = height;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public void getVideo(String path, TIMCallBack cb) {
        IMCloud.get().download(videoUuid, path, cb);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}
