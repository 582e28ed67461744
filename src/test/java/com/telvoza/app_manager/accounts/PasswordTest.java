/*
 * Covers PasswordFragment, reached from the login screen's forgotten-password link and from
 * UserManagerActivity type "modifyPassword". Both tests run newPassword. It requests an SMS code
 * of type 1, fails once with a wrong code, then passes with the right one. It then fails once with
 * a mismatched confirmation before submitting matching passwords. The reset test expects the
 * fragment to pop back to the login screen, where the old password fails and the new one logs in.
 * The change test expects the screen to finish and TestSupport.login to work with the new
 * password.
 */
package com.telvoza.app_manager.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reset a forgotten password from the login screen; change the password while logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountsBase {

    /** Phone, SMS code and the new password twice on a PasswordFragment. */
    private void newPassword(Fragment password, String phone, String newPass) throws Exception {
        // Marks before the click so smsCode finds the code sent by this request only.
        markConsole();
        click(password, R.id.verify_code_btn);
        String code = smsCode(phone, 1);
        // Picks a six-digit value that cannot equal the real code: 000000, unless the code is
        // 000000 itself, then 111111.
        type(password, R.id.verify_code_edit, "000000".equals(code) ? "111111" : "000000");
        waitToast("验证码错误", () -> click(password, R.id.next_btn));
        type(password, R.id.verify_code_edit, code);
        click(password, R.id.next_btn);
        // The password row shows only after the code step is answered, so the test waits for it
        // instead of asserting at once.
        waitUntil("password step", () -> view(password, R.id.password_layout).getVisibility() == View.VISIBLE);
        type(password, R.id.password_tel_num, newPass);
        type(password, R.id.password_verify_code_edit, newPass);
        // Drops the last character of the confirmation, for example reset77 becomes reset7, so the
        // two fields differ.
        type(password, R.id.password_verify_code_edit, newPass.substring(0, newPass.length() - 1));
        waitToast("请输入正确信息", () -> click(password, R.id.password_next_btn));
        type(password, R.id.password_verify_code_edit, newPass);
        click(password, R.id.password_next_btn);
    }

    @Test
    public void resetsForgottenPassword() throws Exception {
        String phone = "13700001102";
        UserManagerActivity activity = accounts(null, null);
        Fragment login = activity.currentFrag;
        click(login, R.id.login_forget_password);
        // The fragment opened by the link is found by its tag, "PasswordFragment".
        Fragment password = activity.getSupportFragmentManager().findFragmentByTag("PasswordFragment");
        type(password, R.id.tel_num, phone);
        newPassword(password, phone, "reset77");
        // Finishing the reset removes the fragment, after which the login fragment must be visible
        // again.
        waitUntil("back at login", () -> activity.getSupportFragmentManager().findFragmentByTag("PasswordFragment") == null);
        assertTrue(login.isVisible());
        type(login, R.id.login_tel_num, phone);
        type(login, R.id.login_password_num, "abc123");
        // The old password abc123 must now fail; the toast shows two tries left.
        waitToast("密码错误，还可尝试2次", () -> click(login, R.id.next_btn));
        type(login, R.id.login_password_num, "reset77");
        click(login, R.id.next_btn);
        waitUntil("login", activity::isFinishing);
        assertEquals("1102", prefs().getString("login_user_id", ""));
    }

    @Test
    public void changesPasswordWhileLoggedIn() throws Exception {
        String phone = "13700001103";
        TestSupport.login(phone, "abc123");
        UserManagerActivity activity = accounts("modifyPassword", null);
        Fragment password = activity.currentFrag;
        // Logged in, the fragment shows the stored phone in tel_num_tv rather than asking for it.
        assertEquals(phone, ((android.widget.TextView) view(password, R.id.tel_num_tv)).getText().toString());
        newPassword(password, phone, "change66");
        waitUntil("saved", activity::isFinishing);
        TestSupport.login(phone, "change66");
        // User id 1103 shows the new password opened the same account.
        assertEquals("1103", prefs().getString("login_user_id", ""));
    }
}
