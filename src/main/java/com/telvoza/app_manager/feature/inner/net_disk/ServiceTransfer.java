/*
 * A bound service that queues files for upload to the user's cloud disk or to a department disk,
 * then uploads them one at a time. A client binds, receives a Call binder and calls callUpload,
 * which asks the server for free space and passes the files to doUpload only when they fit.
 * doUpload appends each file's data to four index-aligned lists and posts an event listing the new
 * entries. It starts upLoader only when nothing was already queued. upLoader sends the head of the
 * queue, and each callback removes that head from all four lists and recurses until the queue is
 * empty, after which the service stops itself. Progress and completion go out as EventBus
 * OperaEvents keyed by upload id.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTransfer extends Service {
    public ServiceTransfer() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder calls into the same service instance, so
        // all callers share one queue.
        return new Call();
    }

    public class Call extends Binder {
        /**
         * An empty uploadDeptId selects the personal disk and its used and total sizes; any other
         * value selects that department's free size. In both branches the summed File.length()
         * byte count must be strictly below the free size before doUpload runs.
         */
        public void callUpload(final int pid, final String uploadDeptId, final LinkedList<File> files) {
            if (TextUtils.isEmpty(uploadDeptId)) {
                App.getInstance().getRequestQueue().add(
                        new HeaderStringRequest(
                                Request.Method.POST,
                                App.getInstance().getIP() + "/clouddisk/diskmanage/getStatus",
                                new CustomResonse<String>() {
                                    @Override
                                    public void onCustomResponse(String response) {
                                        LogUtils.w(response);
                                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                                        String data = bean.getData();
                                        int usedSize = JsonParseUtil.getInt(data, "usedSize", 0);
                                        int totalSize = JsonParseUtil.getInt(bean.getData(), "totalSize", 0);
                                        // For example, totalSize 1000 and usedSize 400 give 600,
                                        // and a batch whose lengths add up to 600 is still refused
                                        // by the check below.
                                        int availableSize = totalSize - usedSize;

                                        LogUtils.w(availableSize);
                                        // getFirst on an empty list throws NoSuchElementException,
                                        // so this branch needs at least one file.
                                        LogUtils.w(files.getFirst().length());
                                        long fileSize = 0;
                                        for (int i = 0; i < files.size(); i++) {
                                            fileSize += files.get(i).length();
                                        }
                                        if (availableSize <= fileSize) {
                                            Toast.makeText(ServiceTransfer.this, "文件超过剩余空间大小，无法上传", Toast.LENGTH_LONG).show();
                                        } else {
                                            doUpload(pid, uploadDeptId, files);
                                        }
                                    }
                                },
                                new CustomErrorListener() {
                                    // A failed size request queues nothing and shows no message.
                                    @Override
                                    public void onCustomErrorResponse(VolleyError error) {

                                    }
                                }
                        )

                );
            } else {
                App.getInstance().getRequestQueue().add(
                        new HeaderStringRequest(
                                Request.Method.GET,
                                App.getInstance().getIP() + "/clouddisk/deptmanage/getDeptSize" + "?deptId=" + uploadDeptId,
                                new CustomResonse<String>() {
                                    @Override
                                    public void onCustomResponse(String response) {
                                        LogUtils.w(response);
                                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                                        // The data field must be a plain number string; otherwise
                                        // Long.parseLong throws inside this callback and nothing
                                        // is queued.
                                        long availableSize = Long.parseLong(bean.getData());
                                        long fileSize = 0;
                                        for (int i = 0; i < files.size(); i++) {
                                            fileSize += files.get(i).length();
                                        }
                                        if (availableSize <= fileSize) {
                                            Toast.makeText(ServiceTransfer.this, "文件超过剩余空间大小，无法上传", Toast.LENGTH_LONG).show();
                                        } else {
                                            doUpload(pid, uploadDeptId, files);
                                        }
                                    }
                                },
                                new CustomErrorListener() {
                                    @Override
                                    public void onCustomErrorResponse(VolleyError error) {

                                    }
                                }
                        )

                );

            }
        }
    }

    /**
     * Read and written only through the accessors at the end of the class; the upload flow never
     * updates these two counters.
     */
    int currentUp = 0;
    int currentTotal = 0;
    /**
     * The four lists are parallel: index i of each describes the same queued file, and index 0 is
     * the upload in progress. Every add or remove must touch all four lists, or files get sent
     * with another file's pid, department or id.
     */
    LinkedList<File> upFiles = new LinkedList<>();
    LinkedList<Integer> upFilesPids = new LinkedList<>();
    LinkedList<String> upDeptids = new LinkedList<>();
    LinkedList<Integer> upFilesIds = new LinkedList<>();
    /**
     * Counts doUpload calls.
     */
    int time = 0;
    /**
     * Counts queued files and feeds the upload id.
     */
    int upIdCounter = 0;

    /**
     * Metadata is appended for all new files before the files themselves, so the empty check below
     * still sees the state from before this call. For example, with ids 1 and 2 queued, three new
     * files get ids 3 to 5, upFiles grows to 5, and the loop runs from 5 - 3 = 2 to 4, posting
     * only ids 3, 4 and 5.
     */
    public void doUpload(int pid, String deptId, LinkedList<File> files) {
        time++;
        for (int i = 0; i < files.size(); i++) {
            upFilesPids.add(pid);
            upDeptids.add(deptId);
            // The id is a running count across all queued files, so each upload gets its own id.
            upFilesIds.add(++upIdCounter);
        }
        // An empty queue means no upload chain is running, so this call must start one. A
        // non-empty queue is already being drained by upLoader's callbacks, which will reach the
        // appended files.
        if (upFiles.size() == 0) {
            upFiles.addAll(files);
            JSONArray array = new JSONArray();
            for (int i = 0; i < upFiles.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("id", upFilesIds.get(i));
                    object.put("type", upFiles.get(i).getName());
                    object.put("name", upFiles.get(i).getName());
                    // Integer division rounds down, so 1536 bytes shows as "1KB" and anything
                    // under 1024 bytes shows as "0KB".
                    object.put("sizeStr", String.valueOf(upFiles.get(i).length() / 1024) + "KB");
                    object.put("showTime", "");
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The entries are posted before the upload starts, so the transfer list already has
            // rows for the progress events to update.
            EventBus.getDefault().post(new OperaEvent("transfer_list_upload", array.toString()));
            upLoader();
        } else {
            upFiles.addAll(files);
            JSONArray array = new JSONArray();
            for (int i = upFiles.size() - files.size(); i < upFiles.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("id", upFilesIds.get(i));
                    object.put("type", upFiles.get(i).getName());
                    object.put("name", upFiles.get(i).getName());
                    object.put("sizeStr", String.valueOf(upFiles.get(i).length() / 1024) + "KB");
                    object.put("showTime", "");
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            EventBus.getDefault().post(new OperaEvent("transfer_list_upload", array.toString()));
        }
    }

    /**
     * Uploads only the head of the queue. The head's upload id goes to NetUtils and comes back as
     * the id argument of every callback.
     */
    private void upLoader() {
        if (upFiles == null || upFiles.size() == 0) {
            return;
        }

        String url = "";
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(upFilesPids.getFirst()));
        // The same emptiness test as in callUpload decides the endpoint, and only department
        // uploads send deptId.
        if (TextUtils.isEmpty(upDeptids.getFirst())) {
            url = App.getInstance().getIP() + "/clouddisk/disk/uploadFile";
        } else {
            url = App.getInstance().getIP() + "/clouddisk/deptDisk/uploadFile";
            params.put("deptId", String.valueOf(upDeptids.getFirst()));

        }
        NetUtils.uploadFile(
                url,
                upFiles.getFirst(),
                upFilesIds.getFirst(),
                null,
                params,
                "file",
                new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read here as a string and passed to onResponse as its Object
                        // argument.
                        return response.body().string();
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // A transport error drops the head without retrying and moves on to the
                        // next file.
                        Toast.makeText(ServiceTransfer.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        LogUtils.w(e);
                        LogUtils.e("文件" + upFiles.getFirst().toString() + "：上传失败");
                        upFiles.removeFirst();
                        upFilesPids.removeFirst();
                        upDeptids.removeFirst();
                        upFilesIds.removeFirst();
                        if (upFiles.size() != 0) {
                            upLoader();
                        } else {
                            ServiceTransfer.this.stopSelf();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        ResponseBean bean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
                        // Only code 200 posts the done event with the upload id. Any other code
                        // shows the server message, but the file is still removed from the queue
                        // below.
                        if (bean.getCode() == 200) {
                            LogUtils.w("文件" + upFiles.getFirst().toString() + "：上传完成");
                            EventBus.getDefault().post(new OperaEvent("transfer_list_upload_done", String.valueOf(id)));
                        } else {
                            Toast.makeText(ServiceTransfer.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                            LogUtils.e("文件" + upFiles.getFirst().toString() + "：上传失败");
                            LogUtils.e(bean);
                        }

                        // The head must leave all four lists before the recursive call, because
                        // upLoader always reads index 0.
                        upFiles.removeFirst();
                        upFilesPids.removeFirst();
                        upDeptids.removeFirst();
                        upFilesIds.removeFirst();
                        if (upFiles.size() != 0) {
                            upLoader();
                        } else if (upFiles.size() == 0) {
                            // With the queue drained, the service stops itself; a later doUpload
                            // on an empty queue starts a new chain.
                            ServiceTransfer.this.stopSelf();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Only progress for the current head's id is forwarded, with a payload
                        // such as "3,0.5" (id, then progress).
                        if (id == upFilesIds.getFirst()) {
                            EventBus.getDefault().post(
                                    new OperaEvent("transfer_list_upload_progress", String.valueOf(id) + "," + String.valueOf(progress)));
                        }
                    }
                });
    }

    public int getCurrentUp() {
        return currentUp;
    }

    public void setCurrentUp(int currentUp) {
        this.currentUp = currentUp;
    }

    public int getCurrentTotal() {
        return currentTotal;
    }

    public void setCurrentTotal(int currentTotal) {
        this.currentTotal = currentTotal;
    }


}
