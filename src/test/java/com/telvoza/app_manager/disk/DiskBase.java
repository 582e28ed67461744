package com.telvoza.app_manager.disk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dmcbig.mediapicker.PickerActivity;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskContainer;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskHome;
import com.telvoza.app_manager.feature.inner.net_disk.NetDiskActivity;
import com.telvoza.app_manager.feature.inner.net_disk.ServiceTransfer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Steps of the disk tests: user A (member of 市政府, sees the departments below it), the disk screens, its backend data. */
abstract class DiskBase extends TestSupport {
    static final String A = "13800000001";
    static final String A_ID = "1001";

    DiskBase() {
        super(100);
    }

    @After
    @Override
    public void closeScreens() {
        super.closeScreens();
        for (DownloadTask task : OkDownload.getInstance().getAllTask()) task.remove(false);
    }

    /** Logs A in and opens the disk as the home tile does (with ServiceTransfer bound as the system would); waits for the status. */
    static NetDiskActivity openDisk() throws Exception {
        login(A);
        App app = App.getInstance();
        ServiceTransfer service = Robolectric.buildService(ServiceTransfer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceTransfer.class),
                service.onBind(new Intent(app, ServiceTransfer.class)));
        NetDiskActivity disk = start(new Intent(app, NetDiskActivity.class), NetDiskActivity.class);
        FragmentNetDiskHome home = shown(disk, FragmentNetDiskHome.class);
        waitUntil("the disk status", () -> view(home, R.id.my_files).getVisibility() == View.VISIBLE);
        return disk;
    }

    /** The names shown by a file list's rows. */
    static List<String> names(ListView list) {
        return texts(list, R.id.name);
    }

    static int waitRow(ListView list, String name) throws Exception {
        waitUntil("row " + name, () -> names(list).contains(name));
        return names(list).indexOf(name);
    }

    /** Taps the row showing name. */
    static void tap(ListView list, String name) throws Exception {
        clickRow(list, waitRow(list, name));
    }

    /** Opens the row's menu and picks an item. */
    static void menu(ListView list, String name, String item) throws Exception {
        click(row(list, waitRow(list, name)).findViewById(R.id.oper));
        clickInDialog(item);
    }

    /** Opens 我的文件 and then the folder named name in it. */
    static FragmentNetDiskContainer openFolder(NetDiskActivity disk, String name) throws Exception {
        click(shown(disk, FragmentNetDiskHome.class), R.id.my_files);
        FragmentNetDiskContainer top = shown(disk, FragmentNetDiskContainer.class);
        tap(view(top, R.id.file_list), name);
        waitUntil("folder " + name, () -> text(shown(disk, FragmentNetDiskContainer.class), R.id.path_blue).equals(name));
        return shown(disk, FragmentNetDiskContainer.class);
    }

    /** Picks file in LFilePicker, started by the disk for a result, and hands the result back. */
    static void pickFile(NetDiskActivity disk, File file) {
        pick(disk, LFilePickerActivity.class, file, "选中(1)");
    }

    /** Picks media in the MediaPicker, started by the disk for a result, and hands the result back. */
    static void pickMedia(NetDiskActivity disk, File file) {
        pick(disk, PickerActivity.class, file, "完成(1/15)");
    }

    private static void pick(NetDiskActivity disk, Class<? extends Activity> type, File file, String done) {
        ShadowActivity.IntentForResult pick = shadowOf(disk).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(type, pick.intent).setup().get();
        clickItem((ListView) find(picker.getWindow().getDecorView(), file.getName()).getParent(), file.getName());
        find(picker.getWindow().getDecorView(), done).performClick();
        shadowOf(disk).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** A file with this text under the device's storage. */
    static File localFile(String dir, String name, byte[] bytes) throws Exception {
        File f = new File(dir == null ? Environment.getExternalStorageDirectory() : Environment.getExternalStoragePublicDirectory(dir), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** A new folder of the personal disk (or of deptId's disk); returns its id. */
    static String folder(String pid, String name, String deptId) throws Exception {
        JSONObject f = new JSONObject();
        f.put("pid", pid);
        f.put("name", name);
        f.put("deptId", deptId);
        return String.valueOf(api("POST", deptId == null ? "/clouddisk/disk/newFolder" : "/clouddisk/deptDisk/newFolder", f.toJSONString()));
    }

    /** Uploads bytes into folder pid of the personal disk (or of deptId's disk). */
    static void put(String pid, String name, byte[] bytes, String deptId) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("pid", pid)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
        if (deptId != null) body.addFormDataPart("deptId", deptId);
        data(new Request.Builder().url(App.getInstance().getIP() + (deptId == null ? "/clouddisk/disk/uploadFile" : "/clouddisk/deptDisk/uploadFile"))
                .post(body.build()));
    }

    /** The rows of a personal folder. */
    static JSONArray list(String pid) throws Exception {
        return ((JSONObject) api("GET", "/clouddisk/disk/query?id=" + pid + "&pageIndex=1&pageSize=100", null)).getJSONArray("rows");
    }

    static JSONObject row(JSONArray rows, String name) {
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(rows.getJSONObject(i).getString("name"))) return rows.getJSONObject(i);
        }
        return null;
    }
}
