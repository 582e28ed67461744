/*
 * Exercises LoginFragment through UserManagerActivity opened with no type. A valid login with
 * "opera" "mainActivity" finishes the screen and starts MainActivity. It also stores login_state
 * 0, the user id and a Bearer authorization. A seven-digit phone is refused on the screen and an
 * unregistered one by the backend, and neither writes login_state. Three wrong passwords bring up
 * the captcha row. After a wrong captcha only the newest picture's code, together with the right
 * password, logs in, with result code 1.
 */
package com.telvoza.app_manager.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with phone and password on LoginFragment, with the captcha after failures. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountsBase {

    @Test
    public void logsInAndOpensMainActivity() throws Exception {
        // "opera" "mainActivity" makes a finished login start MainActivity; the captcha test
        // passes null and checks the result code instead.
        UserManagerActivity activity = accounts(null, "mainActivity");
        Fragment login = activity.currentFrag;
        type(login, R.id.login_tel_num, "13800000001");
        type(login, R.id.login_password_num, "abc123");
        click(login, R.id.next_btn);
        waitUntil("login", activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs().getInt("login_state", -1));
        assertEquals("1001", prefs().getString("login_user_id", ""));
        // The value must be "Bearer " followed by one or more word characters.
        assertTrue(prefs().getString("Authorization", "").matches("Bearer \\w+"));
    }

    @Test
    public void refusesMalformedPhoneAndUnknownUser() throws Exception {
        UserManagerActivity activity = accounts(null, null);
        Fragment login = activity.currentFrag;
        // Seven digits instead of eleven; the refusal is read with toast() right after the click,
        // while the backend's refusal below needs waitToast.
        type(login, R.id.login_tel_num, "1380000");
        type(login, R.id.login_password_num, "abc123");
        click(login, R.id.next_btn);
        assertEquals("请输入正确手机号码", toast());
        type(login, R.id.login_tel_num, "13811112222");
        waitToast("用户不存在，请先注册", () -> click(login, R.id.next_btn));
        assertFalse(activity.isFinishing());
        // -1 is the default passed to getInt, so it means login_state was never written.
        assertEquals(-1, prefs().getInt("login_state", -1));
    }

    @Test
    public void asksForCaptchaAfterThreeWrongPasswords() throws Exception {
        String phone = "13700001101";
        UserManagerActivity activity = accounts(null, null);
        Fragment login = activity.currentFrag;
        type(login, R.id.login_tel_num, phone);
        type(login, R.id.login_password_num, "wrong1");
        waitToast("密码错误，还可尝试2次", () -> click(login, R.id.next_btn));
        waitToast("密码错误，还可尝试1次", () -> click(login, R.id.next_btn));
        // Marks before the third wrong password, whose answer brings up the first captcha.
        markConsole();
        waitToast("输入验证码", () -> click(login, R.id.next_btn));
        assertEquals(View.VISIBLE, view(login, R.id.verigy_layout).getVisibility());
        // Waits for that first captcha to be printed; its value is not used, and 0000 is typed as
        // the wrong answer.
        captcha(phone);
        type(login, R.id.verify_code_content, "0000");
        // A new mark, so the later captcha(phone) call finds only the picture drawn after the
        // rejection.
        markConsole();
        waitToast("图片验证码错误", () -> click(login, R.id.next_btn));
        // the screen loads a fresh captcha picture: let it arrive before reading the newest code
        waitFor(() -> false, 1500);
        type(login, R.id.verify_code_content, captcha(phone));
        type(login, R.id.login_password_num, "abc123");
        click(login, R.id.next_btn);
        waitUntil("login", activity::isFinishing);
        // With no "opera" extra the screen finishes with result code 1 instead of starting
        // MainActivity.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("1101", prefs().getString("login_user_id", ""));
    }
}
