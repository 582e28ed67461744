/*
 * Tests ActivityFingerLogin against Robolectric's fingerprint manager shadow. lockScreen stores a
 * logged-in phone and sets how many fingers are enrolled, then starts the lock with "next" set to
 * "MainActivity". A match must finish the lock and start MainActivity, including a finger enrolled
 * only after the screen opened once the finger button is pressed. A failed match keeps the lock
 * open with a retry message in the latest dialog. Its other-way link then opens
 * UserManagerActivity with "opera" set to "mainActivity".
 */
package com.telvoza.app_manager.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.app_center.main.ActivityFingerLogin;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

/** The fingerprint lock as SplashActivity opens it; the reader is Robolectric's fingerprint device. */
@RunWith(RobolectricTestRunner.class)
public class FingerLoginTest extends AccountsBase {

    /**
     * Shadow of the app's FingerprintManager, set by lockScreen; tests use it to change enrollment
     * and fire match results.
     */
    private ShadowFingerprintManager reader;

    private ActivityFingerLogin lockScreen(int enrolled) {
        // Written with commit() before the activity is built, so the screen sees login_state 0 and
        // the phone during setup.
        prefs().edit().putInt("login_state", 0).putString("phone", "13800000001").commit();
        reader = Shadow.extract(app().getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        // Number of enrolled fingerprints the reader reports; 0 means none.
        reader.setDefaultFingerprints(enrolled);
        Intent intent = new Intent(app(), ActivityFingerLogin.class).putExtra("next", "MainActivity");
        ActivityFingerLogin activity = Robolectric.buildActivity(ActivityFingerLogin.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void matchOpensMainActivity() {
        ActivityFingerLogin activity = lockScreen(1);
        // The stored phone 13800000001 is shown masked: first three digits, five stars, last two.
        assertEquals("138*****01 欢迎登录", ((TextView) activity.findViewById(R.id.tel_num)).getText().toString());
        reader.authenticationSucceeds();
        // Gives the success handling 500 ms of main-looper time before the finish and the next
        // activity are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintEnrolledAfterOpeningIsRead() {
        ActivityFingerLogin activity = lockScreen(0);
        // Enrolls a finger only after the screen opened with none, so the button press must look
        // at enrollment again rather than rely on the state at creation.
        reader.setDefaultFingerprints(1);
        activity.findViewById(R.id.finger_btn).performClick();
        reader.authenticationSucceeds();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureStaysAndOtherWayOpensLogin() {
        ActivityFingerLogin activity = lockScreen(1);
        reader.authenticationFails();
        idle();
        // The retry text is read from finger_tv in the most recent dialog.
        assertEquals("验证失败，请重试", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.finger_tv)).getText().toString());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.go_login).performClick();
        idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserManagerActivity.class.getName(), login.getComponent().getClassName());
        // "mainActivity" is the same "opera" value LoginTest uses to have a finished login start
        // MainActivity.
        assertEquals("mainActivity", login.getStringExtra("opera"));
    }
}
