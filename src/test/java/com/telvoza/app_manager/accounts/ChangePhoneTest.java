/*
 * Drives the phone-number change end to end. A logged-in user opens UserManagerActivity with type
 * "modifyPhone" and enters a fresh number. The screen refuses the step without a code, and again
 * with a one-digit code, then accepts the correct six digits. After the screen finishes and is
 * torn down, logging in with the new number and the old password must give user id 1104. That
 * shows the number moved to the same account.
 */
package com.telvoza.app_manager.accounts;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Change the phone number on FragChangePhone; the page closes with the code's countdown running; the user then logs in with the new number. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest extends AccountsBase {

    @Test
    public void changesPhoneThenLogsInWithIt() throws Exception {
        // Logs in as the account that will change its number; its user id, 1104, is what the last
        // assertion expects under the new number.
        TestSupport.login("13700001104", "abc123");
        String phone = freshPhone();
        // Keeps the controller, unlike accounts(), so the screen can be driven through pause, stop
        // and destroy below.
        ActivityController<UserManagerActivity> screen = Robolectric.buildActivity(UserManagerActivity.class,
                new Intent(app(), UserManagerActivity.class).putExtra("type", "modifyPhone")).setup();
        UserManagerActivity activity = screen.get();
        Fragment change = activity.currentFrag;
        type(change, R.id.tel_num, phone);
        click(change, R.id.next_btn);
        assertEquals("请获取短信验证码", toast());
        // Sets the mark so smsCode reads only the type-3 code printed after this click.
        markConsole();
        click(change, R.id.verify_code_btn);
        String code = smsCode(phone, 3);
        type(change, R.id.verify_code_edit, code);
        // Overwrites the field with only the first digit, so the next click is checked against a
        // code that is too short.
        type(change, R.id.verify_code_edit, code.substring(0, 1));
        click(change, R.id.next_btn);
        assertEquals("请输入正确的短信验证码", toast());
        type(change, R.id.verify_code_edit, code);
        click(change, R.id.next_btn);
        waitUntil("saved", activity::isFinishing);
        screen.pause().stop().destroy();
        // Destroying the screen while the code countdown still runs, then giving the main looper 2
        // seconds, lets pending countdown ticks run after destroy, before the login below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.login(phone, "abc123");
        assertEquals("1104", prefs().getString("login_user_id", ""));
    }
}
