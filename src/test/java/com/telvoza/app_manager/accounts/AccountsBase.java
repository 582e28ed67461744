package com.telvoza.app_manager.accounts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.telvoza.app_manager.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared steps of the accounts tests: the account screens, typing, clicking, the codes the backend prints. */
abstract class AccountsBase {
    private static final StringBuffer CONSOLE = new StringBuffer();
    private int mark;

    @Before
    public void startBackend() {
        synchronized (CONSOLE) {
            if (!(System.out instanceof Tee)) {
                System.setOut(new Tee(System.out));
            }
        }
        TestSupport.startServer();
    }

    @After
    public void closeScreens() {
        idle();
        while (AppManager.getInstance().getTopActivity() != null) {
            AppManager.getInstance().finishTopActivity();
        }
        if (EventBus.getDefault().isRegistered(RuntimeEnvironment.getApplication())) {
            EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
    }

    /** UserManagerActivity as MeFragment/SettingActivity start it: extra "type" (null: login) and "opera". */
    static UserManagerActivity accounts(String type, String opera) {
        Intent intent = new Intent(app(), UserManagerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("opera", opera);
        UserManagerActivity activity = Robolectric.buildActivity(UserManagerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        assertTrue("timed out waiting for " + what, TestSupport.waitFor(done, 10000));
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) view(fragment, id)).setText(text);
        idle();
    }

    static void click(Fragment fragment, int id) {
        view(fragment, id).performClick();
        idle();
    }

    static void check(Fragment fragment, int id) {
        ((CompoundButton) view(fragment, id)).setChecked(true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast shown after this call's start that says {@code text}. */
    static void waitToast(String text, Runnable action) throws Exception {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitUntil("toast " + text, () -> ShadowToast.shownToastCount() > before && text.equals(toast()));
    }

    /** Marks the console: codes printed from now on count. */
    void markConsole() {
        mark = CONSOLE.length();
    }

    /** The last SMS code the backend printed for phone and type after the mark. */
    String smsCode(String phone, int type) throws Exception {
        return lastPrinted("SMS code for " + phone + " \\(type " + type + "\\): (\\d{6})");
    }

    /** The last picture captcha the backend drew for phone after the mark. */
    String captcha(String phone) throws Exception {
        return lastPrinted("captcha for " + phone + ": (\\w{4})");
    }

    /** The first group of the last console line after the mark that matches regex. */
    String lastPrinted(String regex) throws Exception {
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

    static String freshPhone() {
        return "1360" + String.format("%07d", System.nanoTime() % 10000000);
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
                        CONSOLE.append(new String(line.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
                        line.reset();
                    }
                }
            }, true);
        }
    }
}
