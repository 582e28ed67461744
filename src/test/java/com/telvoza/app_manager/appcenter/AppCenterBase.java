/*
 * Shared helpers for the app-centre Robolectric tests. Before each test the local backend is
 * started. After it, the teardown waits out late replies, cancels every queued Volley request,
 * finishes each activity AppManager tracks and drops sticky EventBus events, so one test's screens
 * and events never reach the next. Backend replies arrive on other threads and only show once the
 * main looper runs, so tests drive the looper with idle and poll with waitUntil. The view helpers
 * walk a window's view tree to find shown text, the list row holding a view and field values;
 * toast and dialogMessage read what Robolectric recorded last.
 */
package com.telvoza.app_manager.appcenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared steps of the app-centre tests: the backend, login, starting screens, finding rows by their text. */
abstract class AppCenterBase {

    @Before
    public void startBackend() {
        TestSupport.startServer();
    }

    @After
    public void closeScreens() throws Exception {
        // Settling first lets replies still in flight land before the queue is cancelled, so their
        // callbacks don't run against screens being finished.
        settle();
        // A filter that accepts every request cancels the whole queue, including requests started
        // by screens that are still open.
        App.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        // Finishes activities from the top down until AppManager reports none; the loop ends only
        // because finishTopActivity takes the top one off.
        while (AppManager.getInstance().getTopActivity() != null) {
            AppManager.getInstance().finishTopActivity();
        }
        // Sticky events outlive the activities that posted them, so they are cleared here to keep
        // them from reaching the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Every account in these tests logs in through this, by phone number and one shared test
     * password.
     */
    static void login(String phone) throws Exception {
        TestSupport.login(phone, "abc123");
    }

    static void idle() {
        // Runs only the tasks already due on the paused main looper; its clock does not move, so
        // delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, moving its clock on (refresh animations, delayed posts), until done holds; at most 10 s. */
    static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time, while the looper's clock moves only through idleFor.
        // done is checked before the first round, so a condition that already holds returns at
        // once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round moves the looper clock 50 ms so animations and delayed posts run; the 20
            // ms real sleep gives network threads time to post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Lets replies still on their way arrive (the screens load some lists twice). */
    static void settle() throws Exception {
        // The condition is constantly false, so only the 500 bound can end this wait.
        TestSupport.waitFor(() -> false, 500);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; idle then runs
        // what those steps posted to the looper.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static Intent intent(Class<?> cls) {
        return new Intent(app(), cls);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    static TextView text(View root, String text) {
        // contentEquals lets a styled CharSequence match. isShown is false whenever an ancestor is
        // hidden, so text inside a hidden layout is never found.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order. Example: if two rows show the same text,
            // the one earlier in child order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** MainActivity's app-centre tab button. */
    static View appTab(Activity main) {
        View tab = text(root(main), "应用");
        assertNotNull("MainActivity has no 应用 tab", tab);
        return tab;
    }

    /** The list row (direct child of an AdapterView) holding view. */
    static View row(View view) {
        // view must lie inside an AdapterView. Only rows currently laid out as its children can be
        // reached this way.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String textOf(View root, int id) {
        // The cast fails if id is missing or isn't a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Focuses a field as a tap would; Robolectric's Activity reports the focused view only when told. */
    static void focus(Activity activity, View field) {
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View view) {
        // performClick runs the listener at once; idle then runs what it posted, so dialogs and
        // started activities are recorded before the caller checks them.
        view.performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown; otherwise the message of the latest one.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }
}
