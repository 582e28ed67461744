/*
 * Registers a new user through RegisterFragment with UserManagerActivity type "register". A
 * clock-based phone gets an SMS code of type 0, and the code opens the password row. Submitting is
 * refused until the user-agreement box is checked. Success finishes the screen with result code 1,
 * stores the phone and login_state 0, and starts UserInformationActivity. An already registered
 * number is refused a code, so a typed code is then rejected as never requested.
 */
package com.telvoza.app_manager.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.user_manager.UserInformationActivity;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register in two steps on RegisterFragment, then the new user is logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountsBase {

    @Test
    public void registersAndLogsIn() throws Exception {
        // "1360" plus seven clock-derived digits, an 11-digit number unlikely to be registered by
        // an earlier run.
        String phone = freshPhone();
        UserManagerActivity activity = accounts("register", null);
        Fragment register = activity.currentFrag;
        type(register, R.id.tel_num, phone);
        markConsole();
        click(register, R.id.verify_code_btn);
        // smsCode reads the type-0 code printed after the mark set just before the click.
        type(register, R.id.verify_code_edit, smsCode(phone, 0));
        click(register, R.id.next_btn);
        waitUntil("password step", () -> view(register, R.id.password_layout).getVisibility() == View.VISIBLE);
        type(register, R.id.password_tel_num, "pass88");
        type(register, R.id.password_verify_code_edit, "pass88");
        click(register, R.id.password_next_btn);
        // Matching passwords alone are refused while the agreement box is unchecked.
        assertEquals("请先同意用户协议", toast());
        check(register, R.id.user_agreement_check);
        click(register, R.id.password_next_btn);
        waitUntil("login", activity::isFinishing);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(phone, prefs().getString("phone", ""));
        assertEquals(0, prefs().getInt("login_state", -1));
        // After registering, the next screen started is UserInformationActivity rather than
        // MainActivity.
        assertEquals(UserInformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takenPhoneGetsNoCode() throws Exception {
        UserManagerActivity activity = accounts("register", null);
        Fragment register = activity.currentFrag;
        type(register, R.id.tel_num, "13800000001");
        // The button is enabled for a full 11-digit number, so the refusal below comes from the
        // backend after the click.
        assertTrue(view(register, R.id.verify_code_btn).isEnabled());
        waitToast("此账号已存在，请登录", () -> click(register, R.id.verify_code_btn));
        type(register, R.id.verify_code_edit, "123456");
        click(register, R.id.next_btn);
        // Any six digits are refused, because no code was sent for this number.
        assertEquals("请获取短信验证码", toast());
    }
}
