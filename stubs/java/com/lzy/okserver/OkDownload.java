// Stand-in for OkServer's OkDownload (com.lzy.okserver): not served by any registry here.
// Holds the download tasks, their folder and the thread pool they run on.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {

    private static OkDownload instance;

    private String folder;
    private final XExecutor threadPool = new XExecutor(3, 64);
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();

    public static synchronized OkDownload getInstance() {
        if (instance == null) {
            instance = new OkDownload();
        }
        return instance;
    }

    private OkDownload() {
        folder = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
    }

    /** A new task for tag, not yet listed: save() lists it. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        // A new task on every call, whatever the tag; OkServer's request returns the task already
        // listed under tag, or lists the new one at once.
        return new DownloadTask(tag, request);
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public XExecutor getThreadPool() {
        return threadPool;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.removeOnAllTaskEndListener(listener);
    }

    public synchronized DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    public synchronized Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public synchronized List<DownloadTask> getAllTask() {
        return new ArrayList<>(taskMap.values());
    }

    public synchronized void addTask(String tag, DownloadTask task) {
        taskMap.put(tag, task);
    }

    public synchronized DownloadTask removeTask(String tag) {
        return taskMap.remove(tag);
    }
}
