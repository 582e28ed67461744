package com.telvoza.app_manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvoza.app_manager.feature.main_layout.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Starts the app the user's way under Robolectric: the backend stand-in, then the LAUNCHER activity of the
 * manifest, whose splash runs into MainActivity; prints the screen's view tree and writes
 * target/screenshots/launch.png. Not matched by surefire's default includes; run it with
 * {@code mvn -q test -Dtest=LaunchApp} and optionally {@code -Dlogin=PHONE:PASSWORD} (log in first) and
 * {@code -Dtab=N} (open tab N of the bottom bar).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        TestSupport.startServer();
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            TestSupport.login(login.split(":")[0], login.split(":")[1]);
        }
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("Started " + cls.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Activity main = TestSupport.startNext(splash);
        System.out.println("Then " + main.getClass().getName());
        String tab = System.getProperty("tab", "");
        if (!tab.isEmpty() && main instanceof MainActivity) {
            ((MainActivity) main).clickTab(Integer.parseInt(tab));
        }
        TestSupport.waitFor(() -> false, 3000);
        dump(main.getWindow().getDecorView(), "");
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "launch").getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
