package com.telvoza.app_manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telvoza.app_manager.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Shared by the tests and LaunchApp: the backend stand-in, bounded waits, screenshots. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in on 127.0.0.1 (once per JVM). */
    public static void startServer() {
        BackendServer.start();
    }

    /** Runs the main looper until {@code done} holds, for at most {@code ms} milliseconds; returns whether it held. */
    public static boolean waitFor(Callable<Boolean> done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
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
}
