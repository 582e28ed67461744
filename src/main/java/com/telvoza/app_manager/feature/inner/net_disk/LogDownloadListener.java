/*
 * Logs OkDownload task events and forwards completion. onProgress and onFinish log the Progress at
 * info level and onError at warning level. After logging, onFinish calls the optional
 * OnFinishLisenter, which is how NetDiskActivity learns that a download ended.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

public class LogDownloadListener extends DownloadListener {

    // 回调接口
    public interface OnFinishLisenter {
        void onFinish(Progress progress);
    }

    /**
     * Stays null until setOnFinishLisenter is called, and onFinish checks it, so a listener
     * without a callback only logs.
     */
    OnFinishLisenter onFinishLisenter;

    public LogDownloadListener() {
        // The tag string is handed to the DownloadListener base constructor.
        super("LogDownloadListener");
    }

    @Override
    public void onStart(Progress progress) {

    }

    @Override
    public void onProgress(Progress progress) {
        LogUtils.i(progress);
    }

    @Override
    public void onError(Progress progress) {
        LogUtils.w(progress);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        LogUtils.i(progress);
        if (onFinishLisenter != null) {
            onFinishLisenter.onFinish(progress);
        }
    }

    @Override
    public void onRemove(Progress progress) {

    }

    /**
     * Set this before the task starts, or a finish that arrives first finds no callback.
     */
    public void setOnFinishLisenter(OnFinishLisenter onFinishLisenter) {
        this.onFinishLisenter = onFinishLisenter;
    }
}
