/*
 * A Robolectric test that opens About from the Me tab, checks the version line, then sends two
 * touch sequences to the icon to reach ActivityDev. There it saves a typed server address, an
 * environment choice and the debug switch. It re-runs the app's initWholeScope to check that getIP
 * follows what was saved.
 */
package com.telvoza.app_manager.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.main_layout.ActivityDev;
import com.telvoza.app_manager.feature.main_layout.me.ActivityAboutUs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** About shows the version; a double tap on its icon opens the server switch, whose choices take effect. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends MeBase {

    @Test
    public void doubleTapOpensServerSwitch() throws Exception {
        click(meTab(null), R.id.guanyuwomen);
        ActivityAboutUs about = (ActivityAboutUs) TestSupport.startNext(main);
        assertEquals("智慧吴起V1.0.0", text(about.getWindow().getDecorView(), R.id.tv_version));
        View icon = about.findViewById(R.id.icon);
        long t = SystemClock.uptimeMillis();
        // Two taps 120 ms apart, each a down followed by an up 40 ms later, form the double tap
        // that opens the server switch.
        for (long at : new long[]{t, t + 120}) {
            icon.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            icon.dispatchTouchEvent(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        ActivityDev dev = (ActivityDev) TestSupport.startNext(about);
        View v = dev.getWindow().getDecorView();

        type(v, R.id.edit_ip, "https://backup.example:8443");
        click(dev, R.id.save_btn);
        // Saving adds the address as the single entry of the history list.
        assertEquals(1, ((android.view.ViewGroup) v.findViewById(R.id.ip_history)).getChildCount());
        // getIP is checked after initWholeScope, which picks up the saved address.
        App.getInstance().initWholeScope();
        assertEquals("https://backup.example:8443", App.getInstance().getIP());

        click(dev, R.id.select_environment);
        // Item 2 of the environment list is the one stored as the Demo environment.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Demo环境", prefs("app_configuration").getString("currentEnvir", ""));
        click(v.findViewById(R.id.debug_switch));
        assertEquals(true, ((Switch) v.findViewById(R.id.debug_switch)).isChecked());
        assertEquals(true, prefs("app_configuration").getBoolean("isDebug", false));
        App.getInstance().initWholeScope();
        // After the environment change, the address the app uses is whatever the IP preference now
        // holds.
        assertEquals(prefs("app_configuration").getString("IP", ""), App.getInstance().getIP());
    }
}
