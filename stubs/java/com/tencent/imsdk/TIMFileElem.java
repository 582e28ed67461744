// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

/** A file: the local path when sending; its uuid in the cloud once sent. */
public class TIMFileElem extends TIMElem {

    private String path;
    private String fileName;
    long fileSize;
    String uuid;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getUuid() {
        return uuid;
    }

    /** Downloads the file to path; progress callbacks are not given. */
    public void getToFile(String path, TIMValueCallBack<Long> progress, TIMCallBack cb) {
        IMCloud.get().download(uuid, path, cb);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
