/*
 * Hosts the net-disk screens and drives both transfer directions. onCreate points OkDownload at a
 * per-user folder, sets the pool's core size to 5 and registers for EventBus and all-task-end
 * callbacks, and onDestroy undoes both. Downloads go from doDownload through a storage permission
 * check to downloader, which replaces any task for the same URL and posts a sticky
 * "netdisk_download" event. Uploads start from picker results in onActivityResult and are handed
 * to ServiceTransfer. upFiles, shared with the upload-list fragment, grows and shrinks on
 * "transfer_list_upload" events. pid and uploadDeptId should be set before a picker result
 * arrives.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.dmcbig.mediapicker.entity.Media;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetDiskActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {

    FragDept fragDept;
    /**
     * Handed out by getUpFiles to the upload-list fragment; among the code shown, only this
     * activity's event handler adds or removes rows.
     */
    List<NetDiskListBean.RowsBean> upFiles = new LinkedList<>();

    @Override
    public void initView(View v) {
        setDefaultFragment(R.id.activiy_container, new FragmentNetDiskHome());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch reads Media objects under "select_result"; the other branch reads plain path
        // strings under "paths".
        if (requestCode == 200 && resultCode == 19901026) {
            ArrayList<Media> paths = data.getParcelableArrayListExtra("select_result");
            LinkedList<File> files = new LinkedList<>();
            // Any missing file aborts the whole batch with a tip dialog. For three paths where the
            // second is missing, nothing is uploaded.
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i).path);
                if (!file.exists()) {
                    TipDialog.show(NetDiskActivity.this, "添加文件错误", 1);
                    return;
                } else {
                    files.add(file);
                }
            }
            // Binds with BIND_AUTO_CREATE; once connected, the binder is cast to
            // ServiceTransfer.Call and given the current pid, uploadDeptId and the checked files.
            bindService(new Intent(NetDiskActivity.this, ServiceTransfer.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ((ServiceTransfer.Call) service).callUpload(pid, uploadDeptId, files);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, BIND_AUTO_CREATE);
        } else if (requestCode == 0) {
            // A cancelled picker can return no intent, and an empty selection has nothing to
            // upload; both return before any service binding.
            if (data == null) {
                return;
            }
            List<String> paths = data.getStringArrayListExtra("paths");
            if (paths == null || paths.size() == 0) {
                return;
            }
            LinkedList<File> files = new LinkedList<>();
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                if (!file.exists()) {
                    TipDialog.show(NetDiskActivity.this, "添加文件错误", 1);
                    return;
                } else {
                    files.add(file);
                }
            }
            // Same hand-off to ServiceTransfer as the media branch above.
            bindService(new Intent(NetDiskActivity.this, ServiceTransfer.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ((ServiceTransfer.Call) service).callUpload(pid, uploadDeptId, files);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, BIND_AUTO_CREATE);
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {

    }

    OkDownload okDownload;

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        SharedPreferences sp = getSharedPreferences("user_manager", MODE_PRIVATE);
        String key = sp.getString("login_user_id", "");
        // downloads go to a per-user folder
        File targetFile = new File(getExternalFilesDir("").getAbsolutePath() + "/" + key);
        // mkdirs also creates any missing parent directories.
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        okDownload = OkDownload.getInstance();
        // The folder is set before any task is created, so new downloads are saved here.
        okDownload.setFolder(targetFile.getAbsolutePath());
        okDownload.getThreadPool().setCorePoolSize(5);
        // Registered so onAllTaskEnd fires; it is removed again in onDestroy.
        okDownload.addOnAllTaskEndListener(NetDiskActivity.this);
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        okDownload.removeOnAllTaskEndListener(this);
    }

    String downloadUrl = "";
    NetDiskListBean.RowsBean downloadRowFile;

    /**
     * Picks the endpoint by isRoot: a non-root row with id 42 gives IP +
     * "/clouddisk/disk/downloadSingleFile?id=42", and a root row uses the deptDisk path. The URL
     * and row are stored in fields because downloader may run later from the permission callback.
     */
    public void doDownload(String deptId, NetDiskListBean.RowsBean row, boolean isRoot) {
        downloadRowFile = row;
        if (!isRoot) {
            downloadUrl = App.getInstance().getIP() + "/clouddisk/disk/downloadSingleFile?id=" + row.getId();
        } else {
            downloadUrl = App.getInstance().getIP() + "/clouddisk/deptDisk/downloadSingleFile?id=" + row.getId();
        }
        LogUtils.i(downloadUrl);
        // Without write permission the download waits: the request uses code 1, and
        // onRequestPermissionsResult resumes it.
        if (ActivityCompat.checkSelfPermission(NetDiskActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(NetDiskActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            downloader();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloader();
                }
                break;
        }
    }

    public void downloader() {
        // Reads downloadUrl and downloadRowFile from fields, so a second doDownload before
        // permission returns replaces the pending download.
        GetRequest<File> request = OkGo.<File>get(downloadUrl);
        LogDownloadListener downloadListener = new LogDownloadListener();
        downloadListener.setOnFinishLisenter(new LogDownloadListener.OnFinishLisenter() {
            @Override
            public void onFinish(Progress progress) {
                EventBus.getDefault().postSticky(new OperaEvent("netdisk_download", ""));
            }
        });

        // Tasks are keyed by URL, so an existing task for this file is removed, with true passed,
        // before a new one is created under the same key.
        DownloadTask task = okDownload.getTask(downloadUrl);
        if (task != null) {
            task.remove(true);
        }
        // The row rides along as extra1 and names the saved file; save() persists the task before
        // the listener is registered and the download is started.
        OkDownload.request(downloadUrl, request)
                .extra1(downloadRowFile)
                .fileName(downloadRowFile.getName())
                .save()
                .register(downloadListener
                        // 提供回调更新 下载管理列表
                )
                .start();
        // Posted sticky so list screens that subscribe later still receive the latest notice; the
        // same event is posted again on finish and when all tasks end.
        EventBus.getDefault().postSticky(new OperaEvent("netdisk_download", ""));
    }

    /**
     * Counts every task not yet in FINISH state, paused or failed ones included. With three tasks
     * and one finished, it returns 2.
     */
    public int getDownCounts() {
        int counts = 0;
        Iterator<Map.Entry<String, DownloadTask>> it = okDownload.getTaskMap().entrySet().iterator();
        while (it.hasNext()) {
            DownloadTask task = it.next().getValue();
            if (task.progress.status != Progress.FINISH) {
                counts += 1;
            }
        }
        return counts;
    }

    private String uploadDeptId;

    public void setUploadDeptId(String uploadDeptId) {
        this.uploadDeptId = uploadDeptId;
    }

    public List<NetDiskListBean.RowsBean> getUpFiles() {
        return upFiles;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent event) {
        switch (event.getOpera()) {
            case "transfer_list_upload":
                // The message is a JSON array of rows, appended to the shared list.
                List<NetDiskListBean.RowsBean> rb =
                        JsonParseUtil.getArray(event.getMsg(), NetDiskListBean.RowsBean.class);
                upFiles.addAll(rb);
                break;
            case "transfer_list_upload_done":
                // Removes each row whose id matches the message parsed as an integer; removing
                // through the iterator keeps the loop valid while the list shrinks.
                Iterator<NetDiskListBean.RowsBean> it = upFiles.iterator();
                while (it.hasNext()) {
                    NetDiskListBean.RowsBean nb = it.next();
                    if (Integer.valueOf(event.getMsg()) == nb.getId()) {
                        it.remove();
                    }
                }
                break;
        }
    }

    /**
     * Target folder for uploads, passed to callUpload; it is set through setPid.
     */
    int pid;//文件夹id

    @Override
    public void onAllTaskEnd() {
        // Fires once the download pool runs out of tasks, so the lists refresh even if no per-task
        // finish callback ran.
        EventBus.getDefault().postSticky(new OperaEvent("netdisk_download", ""));
        LogUtils.i("所有下载任务结束");
    }

    /**
     * The first call stores the fragment and switches to it. Later calls pop back to the existing
     * "fragDept" entry and ignore the new argument until clearFragDept resets the field.
     */
    public void enterFragDept(Fragment currentFrag, FragDept fragDept) {
        if (this.fragDept == null) {
            this.fragDept = fragDept;
            switchFragment(currentFrag, fragDept, "fragDept", R.id.activiy_container);
        } else {
            popToFragment("fragDept");
        }
    }

    public void clearFragDept() {
        // Clearing the field lets the next enterFragDept call switch to a new fragment.
        fragDept = null;
    }
}
