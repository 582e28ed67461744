package com.telvoza.app_manager.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.live.bean.JsonsRootBean;
import com.telvoza.app_manager.feature.live.player.ActivityPlayerList;
import com.telvoza.app_manager.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Shared steps of the live tests: anchor A (张伟), viewer B (李娜), the live screens, the backend. */
abstract class LiveBase {
    static final String A = "13800000001";
    static final String B = "13800000002";
    static final String B_ID = "1002";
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
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        opened.clear();
        while (AppManager.getInstance().getTopActivity() != null) {
            AppManager.getInstance().finishTopActivity();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Runs the main looper with the clock moving until done holds, at most ms. */
    static void waitUntil(String what, long ms, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        waitUntil(what, 10000, done);
    }

    static String unique(String word) {
        return word + System.nanoTime() % 1000000;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Starts the activity that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Logs the user in and opens the live list as the home tab's "我在现场" tile does. */
    static ActivityPlayerList openList(String phone) throws Exception {
        TestSupport.login(phone, "abc123");
        return start(ActivityPlayerList.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPlayerList.class));
    }

    /** The row position of the live with this title, once the list shows it. */
    static int waitRow(ListView list, String title) throws Exception {
        int[] at = {-1};
        waitUntil("row " + title, () -> (at[0] = rowOf(list, title)) >= 0);
        return at[0];
    }

    static int rowOf(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (title.equals(((JsonsRootBean) list.getAdapter().getItem(i)).getTitle())) return i;
        }
        return -1;
    }

    /** Taps the row with this title. */
    static void tapRow(ListView list, String title) throws Exception {
        int at = waitRow(list, title);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
    }

    /** The system creates the surface of this view. */
    static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one tap per looper turn). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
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

    static View latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Calls the backend stand-in as the logged-in user; returns data. */
    static Object api(String method, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(App.getInstance().getIP() + path)
                .header("Authorization", App.getInstance().getAuthorization());
        b.method(method, json == null ? (method.equals("POST") ? RequestBody.create(null, new byte[0]) : null)
                : RequestBody.create(MediaType.parse("application/json"), json));
        String body = new OkHttpClient().newCall(b.build()).execute().body().string();
        JSONObject env = JSON.parseObject(body);
        assertEquals(body, 200, env.getIntValue("code"));
        return env.get("data");
    }

    /** The logged-in user creates a live for these viewers, as FragLiveMain sends it; returns its id. */
    static String createLive(String title, String theme, String... viewers) throws Exception {
        JSONObject live = new JSONObject();
        live.put("url", "rtmp://pull.stream.example/live_app/" + App.getInstance().getUserId_2() + "_hd");
        live.put("allAudiIdList", viewers);
        live.put("poster", "liveCover2");
        live.put("theme", theme);
        live.put("title", title);
        JSONObject player = new JSONObject();
        player.put("id", App.getInstance().getUserId_2());
        live.put("player", player);
        return ((JSONObject) api("POST", "/appcenter/live/create?userId=" + App.getInstance().getUserId_2(), live.toJSONString())).getString("id");
    }

    /** The live as the server has it now. */
    static JSONObject live(String id) throws Exception {
        return (JSONObject) api("POST", "/appcenter/live/getLiveById?userId=" + App.getInstance().getUserId_2() + "&liveId=" + id, null);
    }
}
