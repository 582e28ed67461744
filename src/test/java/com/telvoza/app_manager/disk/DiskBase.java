package com.telvoza.app_manager.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dmcbig.mediapicker.PickerActivity;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskContainer;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskHome;
import com.telvoza.app_manager.feature.inner.net_disk.NetDiskActivity;
import com.telvoza.app_manager.feature.inner.net_disk.ServiceTransfer;
import com.telvoza.app_manager.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Shared steps of the disk tests: user A (member of 市政府, sees the departments below it), the screens, the backend. */
abstract class DiskBase {
    static final String A = "13800000001";
    static final String A_ID = "1001";
    static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        TestSupport.startServer();
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        while (AppManager.getInstance().getTopActivity() != null) {
            AppManager.getInstance().finishTopActivity();
        }
        for (DownloadTask task : OkDownload.getInstance().getAllTask()) task.remove(false);
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(RuntimeEnvironment.getApplication())) {
            EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        }
    }

    /** Runs the main looper with the clock moving until done holds, at most 10 s. */
    static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String unique(String word) {
        return word + System.nanoTime() % 1000000;
    }

    /** Logs A in and opens the disk as the home tile does (with ServiceTransfer bound as the system would); waits for the status. */
    static NetDiskActivity openDisk() throws Exception {
        TestSupport.login(A, "abc123");
        App app = App.getInstance();
        ServiceTransfer service = Robolectric.buildService(ServiceTransfer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceTransfer.class),
                service.onBind(new Intent(app, ServiceTransfer.class)));
        ActivityController<NetDiskActivity> c = Robolectric.buildActivity(NetDiskActivity.class, new Intent(app, NetDiskActivity.class)).setup();
        opened.add(c);
        NetDiskActivity disk = c.get();
        FragmentNetDiskHome home = shown(disk, FragmentNetDiskHome.class);
        waitUntil("the disk status", () -> view(home, R.id.my_files).getVisibility() == View.VISIBLE);
        return disk;
    }

    /** The visible fragment of this type on the activity's screen stack, once it shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(NetDiskActivity activity, Class<T> type) throws Exception {
        Fragment[] found = new Fragment[1];
        waitUntil(type.getSimpleName() + " shown", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) found[0] = f;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static void click(Fragment fragment, int id) {
        view(fragment, id).performClick();
        idle();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The names shown by a file list's rows. */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.name)).getText().toString());
        }
        return out;
    }

    static int waitRow(ListView list, String name) throws Exception {
        waitUntil("row " + name, () -> names(list).contains(name));
        return names(list).indexOf(name);
    }

    /** Taps the row showing name. */
    static void tap(ListView list, String name) throws Exception {
        int at = waitRow(list, name);
        list.performItemClick(row(list, at), at, at);
        idle();
    }

    /** Opens the row's menu and picks an item. */
    static void menu(ListView list, String name, String item) throws Exception {
        row(list, waitRow(list, name)).findViewById(R.id.oper).performClick();
        idle();
        clickInDialog(item);
    }

    static String dialogMessage() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage());
    }

    /** Clicks the button or menu item showing text in the latest dialog. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in dialog", found);
        if (found.getParent() instanceof ListView) {
            ListView menu = (ListView) found.getParent();
            int at = menu.indexOfChild(found);
            menu.performItemClick(found, at, at);
        } else {
            found.performClick();
        }
        idle();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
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
        ShadowActivity.IntentForResult pick = shadowOf(disk).getNextStartedActivityForResult();
        LFilePickerActivity picker = Robolectric.buildActivity(LFilePickerActivity.class, pick.intent).setup().get();
        tapItem((ListView) find(picker.getWindow().getDecorView(), file.getName()).getParent(), file.getName());
        find(picker.getWindow().getDecorView(), "选中(1)").performClick();
        shadowOf(disk).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Picks media in the MediaPicker, started by the disk for a result, and hands the result back. */
    static void pickMedia(NetDiskActivity disk, File file) {
        ShadowActivity.IntentForResult pick = shadowOf(disk).getNextStartedActivityForResult();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick.intent).setup().get();
        tapItem((ListView) find(picker.getWindow().getDecorView(), file.getName()).getParent(), file.getName());
        find(picker.getWindow().getDecorView(), "完成(1/15)").performClick();
        shadowOf(disk).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Taps the item of a picker's list that reads text. */
    static void tapItem(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** A file with this text under the device's storage. */
    static File localFile(String dir, String name, byte[] bytes) throws Exception {
        File f = new File(dir == null ? Environment.getExternalStorageDirectory() : Environment.getExternalStoragePublicDirectory(dir), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** Calls the backend stand-in as the logged-in user (to set up or check data); returns data. */
    static Object api(String method, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(App.getInstance().getIP() + path)
                .header("Authorization", App.getInstance().getAuthorization());
        b.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        return data(b.build());
    }

    static Object data(Request request) throws Exception {
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JSONObject env = JSON.parseObject(body);
        assertEquals(body, 200, env.getIntValue("code"));
        return env.get("data");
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
                .header("Authorization", App.getInstance().getAuthorization()).post(body.build()).build());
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
