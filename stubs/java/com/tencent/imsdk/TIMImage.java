// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

/** One size of a sent image, kept by the in-process cloud under its uuid. */
public class TIMImage {

    private final TIMImageType type;
    private final String uuid;
    private final String cloudUuid;
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String cloudUuid, long width, long height) {
        this.type = type;
        this.uuid = type == TIMImageType.Original ? cloudUuid : cloudUuid + "_" + type.name().toLowerCase();
        this.cloudUuid = cloudUuid;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    /** Downloads the image to path. */
    public void getImage(String path, TIMCallBack cb) {
        IMCloud.get().download(cloudUuid, path, cb);
    }
}
