/*
 * Checks how the session is kept alive and how it ends. The refresh test backdates
 * tokenAbortTimeStamp by one second, then makes an authenticated call through the password screen.
 * Afterwards token and refreshToken must both have changed, Authorization must be "Bearer " plus
 * the new token, and the expiry must lie in the future. The header test points the app at a closed
 * address, so the refresh fails, and getHeaders must still carry the stored Authorization. The 401
 * test stores an unknown Bearer value and expects one ActivityPop of type "token_failed" and none
 * on a second 401. Its confirm must log out, and a fresh login must then work.
 */
package com.telvoza.app_manager.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.Request;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.feature.inner.ActivityPop;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The token is refreshed before it runs out; a 401 pops ActivityPop once, whose confirm logs out. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AccountsBase {

    @Test
    public void refreshesTokenBeforeItRunsOut() throws Exception {
        TestSupport.login("13800000001", "abc123");
        // Waits until the login has stored both role keys, so that step is done before the test
        // edits the prefs.
        waitUntil("roles", () -> prefs().contains("role_User_leader") && prefs().contains("role_User_lide"));
        String token = prefs().getString("token", "");
        String refresh = prefs().getString("refreshToken", "");
        // One second in the past marks the token as expired, so the next authenticated request
        // must refresh it first.
        prefs().edit().putLong("tokenAbortTimeStamp", System.currentTimeMillis() - 1000).commit();
        UserManagerActivity activity = accounts("modifyPassword", null);
        Fragment password = activity.currentFrag;
        markConsole();
        click(password, R.id.verify_code_btn);
        type(password, R.id.verify_code_edit, smsCode("13800000001", 1));
        click(password, R.id.next_btn);
        waitUntil("password step", () -> view(password, R.id.password_layout).getVisibility() == View.VISIBLE);
        assertNotEquals(token, prefs().getString("token", ""));
        assertNotEquals(refresh, prefs().getString("refreshToken", ""));
        assertEquals("Bearer " + prefs().getString("token", ""), prefs().getString("Authorization", ""));
        // The refreshed expiry must be later than now, unlike the backdated value written above.
        assertTrue(prefs().getLong("tokenAbortTimeStamp", 0) > System.currentTimeMillis());
    }

    @Test
    public void requestKeepsItsHeadersWhenTheRefreshFails() throws Exception {
        TestSupport.login("13800000001", "abc123");
        waitUntil("roles", () -> prefs().contains("role_User_leader") && prefs().contains("role_User_lide"));
        // Keeps the working address for the request URL; the app's configured address is then
        // switched to a closed one, so the refresh cannot reach the backend.
        String ip = App.getInstance().getIP();
        App.getInstance().setIP(TestSupport.closedAddress());
        prefs().edit().putLong("tokenAbortTimeStamp", System.currentTimeMillis() - 1000).commit();
        // The request is only built and its headers read, never queued, so null listeners are
        // enough.
        Map<String, String> headers = new HeaderStringRequest(Request.Method.GET, ip + "/userManager/userInfo/getUserInfo", null, null).getHeaders();
        assertEquals(prefs().getString("Authorization", ""), headers.get("Authorization"));
    }

    @Test
    public void expiredTokenAsksOnceThenLogsOut() throws Exception {
        TestSupport.login("13800000001", "abc123");
        // Starts MainActivity first, so a main screen is open when the session ends.
        Robolectric.buildActivity(MainActivity.class).setup();
        // A Bearer value the backend does not know, so the next authenticated call is answered
        // with 401.
        prefs().edit().putString("Authorization", "Bearer ended-session").commit();
        String phone = freshPhone();
        UserManagerActivity activity = accounts("modifyPhone", null);
        Fragment change = activity.currentFrag;
        type(change, R.id.tel_num, phone);
        markConsole();
        click(change, R.id.verify_code_btn);
        type(change, R.id.verify_code_edit, smsCode(phone, 3));
        // A one-element array lets the lambda below keep the intent it found.
        Intent[] pop = {null};
        click(change, R.id.next_btn);
        waitUntil("pop-up", () -> (pop[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(ActivityPop.class.getName(), pop[0].getComponent().getClassName());
        assertEquals("token_failed", pop[0].getStringExtra("type"));
        // Drains the remaining started intents, so the check after the second 401 sees only what
        // that 401 starts.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            idle();
        }
        markConsole();
        click(change, R.id.next_btn);
        // Waits until the backend logs the second 401 for updatePhone, then 500 ms more, before
        // expecting no new pop-up.
        lastPrinted("updatePhone -> (401)");
        TestSupport.waitFor(() -> false, 500);
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        // Robolectric records started activities without launching them, so the pop-up is built
        // from the captured intent.
        Activity popup = Robolectric.buildActivity(ActivityPop.class, pop[0]).setup().get();
        popup.findViewById(R.id.confirm).performClick();
        TestSupport.waitFor(() -> false, 300);
        assertTrue(popup.isFinishing());
        // getInt returns the default -1, so confirming cleared login_state.
        assertEquals(-1, prefs().getInt("login_state", -1));
        TestSupport.login("13800000001", "abc123");
        assertEquals(0, prefs().getInt("login_state", -1));
    }
}
