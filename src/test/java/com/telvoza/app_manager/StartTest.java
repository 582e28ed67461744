/*
 * Robolectric tests of app start: where the splash screen leads, and how the main screen's bottom
 * bar switches fragments. splashThen builds the splash from the manifest's launcher intent,
 * advances the main looper's clock by 1600 ms so posts delayed that long run, and returns the
 * intent the splash started. The finger-login test writes the preference files the splash reads
 * before building it, since the route depends on their values.
 */
package com.telvoza.app_manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.telvoza.app_manager.feature.SplashActivity;
import com.telvoza.app_manager.feature.app_center.main.ActivityFingerLogin;
import com.telvoza.app_manager.feature.main_layout.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns null if the splash started nothing within the 1600 ms, and the callers then fail on
     * getComponent.
     */
    private Intent splashThen() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherRunsSplashIntoMainActivity() {
        Intent next = splashThen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the splash's own intent, so any extras it set are passed
        // along.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // After setup, the activity stack kept by AppManager must have this main screen on top.
        assertEquals(main, com.telvoza.app_manager.utils.AppManager.getInstance().getTopActivity());
    }

    @Test
    public void bottomBarShowsOneTabAtATime() throws Exception {
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout bar = main.findViewById(R.id.main_tab_bar);
        Set<Fragment> seen = new HashSet<>();
        // Tabs are tapped from last to first, and after each tap exactly one fragment may be
        // visible.
        for (int i = bar.getChildCount() - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            // Idling lets the tap's fragment transaction commit before visibility is checked.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown.add(f);
                }
            }
            assertEquals(1, shown.size());
            seen.add(shown.get(0));
        }
        // Six distinct fragments means six taps each showed a different fragment. Fewer children,
        // or two tabs sharing one fragment, fail here.
        assertEquals(6, seen.size());
    }

    @Test
    public void fingerLoginWhenEnabledAndLoggedIn() {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the splash built right after reads the new values.
        ctx.getSharedPreferences("app_configuration", Context.MODE_PRIVATE).edit().putBoolean("fingerLogin", true).commit();
        // Here login_state 0 stands for a logged-in user, as the test's name says.
        ctx.getSharedPreferences("user_manager", Context.MODE_PRIVATE).edit().putInt("login_state", 0).commit();
        assertEquals(ActivityFingerLogin.class.getName(), splashThen().getComponent().getClassName());
    }
}
