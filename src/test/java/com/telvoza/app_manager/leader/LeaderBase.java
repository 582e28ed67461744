package com.telvoza.app_manager.leader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.leader.LeaderTaskFragment;
import com.telvoza.app_manager.feature.leader.MainLeaderActivity;
import com.telvoza.app_manager.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Shared steps of the leader-board tests: logins, the board and its screens, waits, tasks assigned through the backend. */
abstract class LeaderBase {
    static final String LEADER = "13800000001";
    static final String LINA = "13800000002";
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() {
        TestSupport.startServer();
    }

    @After
    public void closeScreens() {
        idle();
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        while (AppManager.getInstance().getTopActivity() != null) {
            AppManager.getInstance().finishTopActivity();
        }
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(RuntimeEnvironment.getApplication())) {
            EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        }
        idle();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in and waits until the leader flag from getUserRoles is stored. */
    static void login(String phone) throws Exception {
        app().getSharedPreferences("user_manager", Context.MODE_PRIVATE).edit().remove("role_User_leader").commit();
        TestSupport.login(phone, "abc123");
        waitUntil("roles", () -> app().getSharedPreferences("user_manager", Context.MODE_PRIVATE).contains("role_User_leader"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving (animations and delayed posts run), until done holds; at most 10 s. */
    static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    <T extends Activity> T start(Intent intent, Class<T> type) {
        assertTrue("expected " + type.getSimpleName() + " but got " + intent, intent.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** The user comes back to activity (the screen on top of it has closed). */
    void resume(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                c.pause().resume();
            }
        }
        idle();
    }

    /** Starts the activity that from started last. */
    <T extends Activity> T startNext(Activity from, Class<T> type) {
        return start(shadowOf(from).getNextStartedActivity(), type);
    }

    /** The leader board as the home tab's "领导看板" tile opens it. */
    MainLeaderActivity board() {
        return start(new Intent(app(), MainLeaderActivity.class), MainLeaderActivity.class);
    }

    /** The board's task tab, once its list has come. */
    LeaderTaskFragment taskTab(MainLeaderActivity board) throws Exception {
        click(board.findViewById(R.id.taskLayout));
        LeaderTaskFragment f = visible(board, LeaderTaskFragment.class);
        waitUntil("tasks", () -> ((AdapterView<?>) f.getView().findViewById(R.id.rapid_task_list)).getAdapter() != null);
        return f;
    }

    static <T extends Fragment> T visible(FragmentActivity activity, Class<T> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no visible " + type.getSimpleName());
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A fresh row view of the list's adapter. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** The position of the row whose TextView id shows text, or -1. */
    static int indexOf(AdapterView<?> list, int id, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(text(row(list, i), id))) {
                return i;
            }
        }
        return -1;
    }

    static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Taps the item showing text in the latest dialog's list (an action sheet). */
    static void pickInSheet(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        int i = 0;
        while (!text.equals(list.getAdapter().getItem(i))) {
            i++;
        }
        clickRow(list, i);
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Calls the page's bridge as dsbridge.js does: _dsbridge.call(method, {data}). */
    static String page(View webView, String method, String data) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) webView).getJavascriptInterface("_dsbridge");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String out = (String) call.invoke(bridge, method, "{\"data\":" + data + "}");
        idle();
        return out;
    }

    /** A leader assigns a task through the backend as SubTaskInfoActivity sends it; returns its id. */
    static int assign(String title, int type, String sponsorUid, File image) throws Exception {
        String url = App.getInstance().getIP() + "/leaderboard/task/postTask?type=" + type + "&name=" + java.net.URLEncoder.encode(title, "UTF-8") + "&desc=" + java.net.URLEncoder.encode(title, "UTF-8")
                + "&endTime=" + (System.currentTimeMillis() / 1000 + 86400) + "&deliverUid=1001&deliverDeptId=1&sponsorUid=" + sponsorUid
                + "&sponsorDeptId=null&supervisorUid=null&supervisorDeptId=null";
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("x", "");
        if (image != null) {
            body.addFormDataPart("files", image.getName(), RequestBody.create(MediaType.parse("image/png"), image));
        }
        return call(new Request.Builder().url(url).post(body.build())).getIntValue("data");
    }

    /** A task operation through the backend as UpdateRateFragment sends it. */
    static JSONObject act(int taskId, int operation, String reason) throws Exception {
        String url = App.getInstance().getIP() + "/leaderboard/task/addOperation?taskId=" + taskId + "&deptId=&operation=" + operation
                + "&userId=" + App.getInstance().getUserId_2() + "&reason=" + reason;
        return call(new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])));
    }

    private static JSONObject call(Request.Builder request) throws Exception {
        request.header("Authorization", App.getInstance().getAuthorization());
        try (Response r = new OkHttpClient().newCall(request.build()).execute()) {
            JSONObject env = JSON.parseObject(r.body().string());
            assertTrue("backend said " + env, env.getIntValue("code") == 200);
            return env;
        }
    }

    /** A small PNG in the Pictures folder, where the media picker finds it. */
    static File picture(String name) throws Exception {
        File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF1677FF);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
