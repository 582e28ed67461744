// Stand-in for OkServer's DownloadTask (com.lzy.okserver): not served by any registry here.
// Downloads the request's body through okhttp3 into OkDownload's folder and reports Progress
// to its listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private static final long REPORT_INTERVAL_MS = 300;

    public Progress progress;

    private final GetRequest<File> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public DownloadTask(String tag, GetRequest<File> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /** Lists the task in OkDownload's task map. */
    public DownloadTask save() {
        // Only the in-memory map is updated and no Progress is written to a database, whereas
        // OkServer's save() stores it so tasks outlive the app.
        OkDownload.getInstance().addTask(progress.tag, this);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        // There is no check that save() was called; OkServer's start() throws
        // IllegalStateException when the task has not been saved.
        stopped = false;
        progress.status = Progress.WAITING;
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    public void pause() {
        stopped = true;
        if (progress.status == Progress.WAITING) {
            progress.status = Progress.PAUSE;
            post(CallbackKind.PROGRESS, null);
        }
    }

    /** Stops the task, takes it off the list and, if asked, deletes the downloaded file. */
    public DownloadTask remove(boolean isDeleteFile) {
        pause();
        OkDownload.getInstance().getThreadPool().remove(this);
        OkDownload.getInstance().removeTask(progress.tag);
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        post(CallbackKind.REMOVE, null);
        return this;
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }
        progress.status = Progress.LOADING;
        // Each run starts again from byte 0 and overwrites the file, so a paused task downloads
        // from the start; OkServer resumes from currentSize with a Range header.
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.exception = null;
        post(CallbackKind.START, null);
        Response response = null;
        try {
            response = request.execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            if (progress.fileName == null) {
                progress.fileName = fileNameOf(response);
            }
            File folder = new File(progress.folder);
            folder.mkdirs();
            File file = new File(folder, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            progress.totalSize = body.contentLength();

            byte[] buffer = new byte[8192];
            long lastReport = SystemClock.uptimeMillis();
            long lastSize = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (stopped) {
                        progress.status = Progress.PAUSE;
                        post(CallbackKind.PROGRESS, null);
                        return;
                    }
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    }
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= REPORT_INTERVAL_MS) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastReport);
                        lastReport = now;
                        lastSize = progress.currentSize;
                        post(CallbackKind.PROGRESS, null);
                    }
                }
            }
            progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(CallbackKind.PROGRESS, null);
            post(CallbackKind.FINISH, file);
        } catch (IOException e) {
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(CallbackKind.ERROR, null);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static String fileNameOf(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.indexOf("filename=");
            if (i >= 0) {
                return disposition.substring(i + 9).replace("\"", "").trim();
            }
        }
        List<String> segments = response.request().url().pathSegments();
        String last = segments.get(segments.size() - 1);
        return last.isEmpty() ? "download_" + System.currentTimeMillis() : last;
    }

    private enum CallbackKind {START, PROGRESS, ERROR, FINISH, REMOVE}

    private void post(final CallbackKind kind, final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners.values());
                }
                for (DownloadListener listener : copy) {
                    switch (kind) {
                        case START:
                            listener.onStart(progress);
                            break;
                        case PROGRESS:
                            listener.onProgress(progress);
                            break;
                        case ERROR:
                            listener.onError(progress);
                            break;
                        case FINISH:
                            listener.onFinish(file, progress);
                            break;
                        case REMOVE:
                            listener.onRemove(progress);
                            break;
                    }
                }
            }
        });
    }
}
