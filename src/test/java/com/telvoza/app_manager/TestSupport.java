package com.telvoza.app_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.server.BackendServer;
import com.telvoza.app_manager.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared by the tests and LaunchApp: the backend stand-in, bounded waits, screenshots. The parts' test bases extend it
 * for the steps their tests share: each test starts the backend and ends with its screens closed and shared state reset.
 */
public class TestSupport {
    private static final StringBuffer CONSOLE = new StringBuffer();
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private static long tick;
    private int mark;

    /** waitUntil keeps the main looper's clock still. */
    protected TestSupport() {
        this(0);
    }

    /** waitUntil moves the main looper's clock tickMs a turn (animations and delayed posts run). */
    protected TestSupport(long tickMs) {
        tick = tickMs;
    }

    @Before
    public void startBackend() throws Exception {
        startServer();
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps its roots for the JVM, but each test has its own files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void closeScreens() {
        idle();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (!OPENED.get(i).get().isDestroyed()) {
                OPENED.get(i).pause().stop().destroy();
            }
        }
        OPENED.clear();
        while (AppManager.getInstance().getTopActivity() != null) {
            AppManager.getInstance().finishTopActivity();
        }
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(app())) {
            EventBus.getDefault().unregister(app());
        }
        idle();
        tick = 0;
    }

    /** Starts the backend stand-in on 127.0.0.1 (once per JVM). */
    public static void startServer() {
        BackendServer.start();
    }

    /** An address on this machine where nothing listens, so that a request to it fails at once. */
    public static String closedAddress() throws Exception {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper until {@code done} holds, for at most {@code ms} milliseconds; returns whether it held. */
    public static boolean waitFor(Callable<Boolean> done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (done.call()) {
                    return true;
                }
            } catch (IndexOutOfBoundsException | java.util.ConcurrentModificationException e) {
                // a list some screens refill on a worker thread was read mid-refill: look again
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Logs {@code phone} in through the app's own LoginBusiness, as the login screen does. */
    public static void login(String phone, String password) throws Exception {
        final boolean[] done = {false};
        com.telvoza.app_manager.service.LoginBusiness.login(RuntimeEnvironment.getApplication(), phone, password, "",
                new com.telvoza.app_manager.service.LoginCallback() {
                    @Override
                    public void loginSuccess(boolean completed) {
                        done[0] = true;
                    }

                    @Override
                    public void loginFailed(com.telvoza.app_manager.data.model.bean.ResponseBean bean) {
                        throw new AssertionError("login failed: " + bean.getMsg());
                    }
                });
        if (!waitFor(() -> done[0], 10000)) {
            throw new AssertionError("login timed out");
        }
    }

    /** Starts the activity the last started intent names, as the system would. */
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Logs in a seed user (their password is abc123). */
    public static void login(String phone) throws Exception {
        login(phone, "abc123");
    }

    public static String unique(String word) {
        return word + System.nanoTime() % 1000000;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        waitUntil(what, 10000, done);
    }

    /** Runs the main looper until done holds, its clock moving as the base chose; fails after ms. */
    public static void waitUntil(String what, long ms, Callable<Boolean> done) throws Exception {
        if (tick == 0) {
            assertTrue("timed out waiting for " + what, waitFor(done, ms));
            return;
        }
        long end = System.currentTimeMillis() + ms;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tick));
            Thread.sleep(20);
        }
    }

    /** Lets ms of real time pass with the main looper running (for replies nothing on screen waits for). */
    public static void settle(long ms) throws Exception {
        long until = System.currentTimeMillis() + ms;
        waitUntil("time", () -> System.currentTimeMillis() > until);
    }

    /** Starts the activity intent names, which must be type; it is closed after the test. */
    public static <T extends Activity> T start(Intent intent, Class<T> type) {
        T activity = open(intent, type);
        idle();
        return activity;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    /** Starts the activity that from started last, which must be type. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return start(intent, type);
    }

    /** The intent of the activity started last (and takes it off the list). */
    public static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The class the last started intent of from names. */
    public static String nextClass(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The user comes back to activity (the screen on top of it has closed). */
    public static void resume(Activity activity) {
        for (ActivityController<?> c : OPENED) {
            if (c.get() == activity) {
                c.pause().resume();
            }
        }
        idle();
    }

    /** Opens MainActivity and taps the bottom-bar tab titled title; returns that tab's fragment. */
    public static <T extends Fragment> T mainTab(String title, Class<T> type) {
        MainActivity main = open(new Intent(app(), MainActivity.class), MainActivity.class);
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

    /** The visible fragment of this type on the activity's screen stack, once it shows (the main looper runs first). */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws Exception {
        idle();
        Fragment[] found = new Fragment[1];
        waitUntil(type.getSimpleName() + " shown", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The first visible fragment of the activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(FragmentActivity activity) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return (T) f;
            }
        }
        throw new AssertionError("no fragment shown");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T frag(FragmentActivity activity, String tag) {
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one tap per looper turn). */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static void click(Fragment fragment, int id) {
        click(view(fragment, id));
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    public static void type(Fragment fragment, int id, String text) {
        type(fragment.getView(), id, text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first view showing text under v, or null. */
    public static View find(View v, String text) {
        return first(v, f -> f instanceof TextView && text.contentEquals(((TextView) f).getText()));
    }

    /** The first view of that type under v, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        return type.cast(first(v, type::isInstance));
    }

    private static View first(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), match);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A fresh row view of the list's adapter, with its listeners. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of the TextView with id in every row (rows without it give null). */
    public static List<String> texts(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = row(list, i).findViewById(id);
            out.add(v instanceof TextView ? ((TextView) v).getText().toString() : null);
        }
        return out;
    }

    /** The position of the row whose TextView id shows text, or -1. */
    public static int indexOf(AdapterView<?> list, int id, String text) {
        return texts(list, id).indexOf(text);
    }

    public static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Taps the row whose adapter item reads item. */
    public static void clickItem(AdapterView<?> list, String item) {
        int at = itemIndex(list, item);
        if (at < 0) {
            throw new AssertionError("no item " + item);
        }
        clickRow(list, at);
    }

    private static int itemIndex(AdapterView<?> list, String item) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** The window of the latest dialog. */
    public static View latestDialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    public static AlertDialog alert() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the latest plain dialog (tips, confirmations); "" for any other dialog. */
    public static String dialogMessage() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : "";
    }

    public static void confirmDialog() {
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks what reads text in the latest dialog: an item of its list (menu, action sheet), else the view showing it. */
    public static void clickInDialog(String text) {
        View window = latestDialog();
        ListView list = find(window, ListView.class);
        if (list != null && itemIndex(list, text) >= 0) {
            clickItem(list, text);
            return;
        }
        View found = find(window, text);
        assertNotNull("no '" + text + "' in the dialog", found);
        if (found.getParent() instanceof AdapterView) {
            AdapterView<?> parent = (AdapterView<?>) found.getParent();
            int at = parent.getPositionForView(found);
            parent.performItemClick(found, at, parent.getItemIdAtPosition(at));
        } else {
            found.performClick();
        }
        idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says text. */
    public static void waitToast(String text) throws Exception {
        waitUntil("toast " + text, () -> text.equals(toast()));
    }

    /** Runs action and waits for a toast shown after its start that says text. */
    public static void waitToast(String text, Runnable action) throws Exception {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitUntil("toast " + text, () -> ShadowToast.shownToastCount() > before && text.equals(toast()));
    }

    /** Marks the console: what is printed from now on (the codes the backend prints) counts for lastPrinted. */
    public void markConsole() {
        synchronized (CONSOLE) {
            if (!(System.out instanceof Tee)) {
                System.setOut(new Tee(System.out));
            }
        }
        mark = CONSOLE.length();
    }

    /** The first group of the last console line after the mark that matches regex, once one is printed. */
    public String lastPrinted(String regex) throws Exception {
        Pattern p = Pattern.compile(regex);
        String[] found = {null};
        waitUntil(regex, () -> {
            Matcher m = p.matcher(CONSOLE.substring(mark));
            while (m.find()) {
                found[0] = m.group(1);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Sends the request with the logged-in user's token; returns the reply's envelope {code, msg, data}. */
    public static JSONObject envelope(Request.Builder request) throws Exception {
        request.header("Authorization", App.getInstance().getAuthorization());
        try (Response r = new OkHttpClient().newCall(request.build()).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }

    /** Like envelope; the reply must say code 200; returns its data. */
    public static Object data(Request.Builder request) throws Exception {
        JSONObject env = envelope(request);
        assertEquals(env.toJSONString(), 200, env.getIntValue("code"));
        return env.get("data");
    }

    /** Calls the backend stand-in as the logged-in user with a JSON body (or none); returns data. */
    public static Object api(String method, String path, String json) throws Exception {
        RequestBody body = json != null ? RequestBody.create(MediaType.parse("application/json"), json)
                : "POST".equals(method) ? RequestBody.create(null, new byte[0]) : null;
        return data(new Request.Builder().url(App.getInstance().getIP() + path).method(method, body));
    }

    /** A small PNG file of one colour. */
    public static File png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream os = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /** Keeps a copy of what is printed, so tests read the codes the backend prints. */
    private static final class Tee extends PrintStream {
        Tee(final PrintStream out) {
            super(new OutputStream() {
                private final ByteArrayOutputStream line = new ByteArrayOutputStream();

                @Override
                public void write(int b) {
                    out.write(b);
                    line.write(b);
                    if (b == '\n') {
                        CONSOLE.append(new String(line.toByteArray(), StandardCharsets.UTF_8));
                        line.reset();
                    }
                }
            }, true);
        }
    }
}
