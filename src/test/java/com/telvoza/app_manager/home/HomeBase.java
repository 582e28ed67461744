package com.telvoza.app_manager.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Shared steps of the home and message tests: MainActivity's tabs, clicks, waits, backend calls as the logged-in user. */
public abstract class HomeBase {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    @Before
    public void startBackend() {
        TestSupport.startServer();
    }

    @After
    public void closeScreens() {
        idle();
        while (AppManager.getInstance().getTopActivity() != null) {
            AppManager.getInstance().finishTopActivity();
        }
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(RuntimeEnvironment.getApplication())) {
            EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void login(String phone) throws Exception {
        TestSupport.login(phone, "abc123");
    }

    /** Opens MainActivity and taps the bottom-bar tab titled title; returns that tab's fragment. */
    protected <T extends Fragment> T tab(String title, Class<T> type) {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        LinearLayout bar = main.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (title.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                click(bar.getChildAt(i));
            }
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving (so layout passes run), until done holds; at most 10 s. */
    protected static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Lets ms of real time pass with the main looper running (for replies nothing on screen waits for). */
    protected static void settle(long ms) throws Exception {
        long until = System.currentTimeMillis() + ms;
        waitUntil("time", () -> System.currentTimeMillis() > until);
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The intent of the activity started last (and takes it off the list). */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the last started intent names. */
    protected static <T extends Activity> ActivityController<T> start(Intent intent, Class<T> type) {
        assertTrue("expected " + type.getSimpleName() + " but got " + intent, intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Posts JSON to the backend as the logged-in user (what another part's screen sends); returns the envelope. */
    protected static JSONObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(App.getInstance().getIP() + path)
                .header("Authorization", app().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("Authorization", ""))
                .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json)).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }
}
