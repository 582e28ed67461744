/*
 * Drives the real-name check screen under Robolectric. The first test reaches the screen from the
 * Me tab. It checks that a refused ID number keeps the form. It then checks that an accepted
 * number reaches the success page and sets rnAuth to 1, both in local prefs and on the server. The
 * second test starts the activity directly for another login, whose number reaches the failed
 * page. Both tests go through submit, then poll currentFrag until the result fragment is shown.
 */
package com.telvoza.app_manager.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.main_layout.me.real_name_auth.FragAuthHome;
import com.telvoza.app_manager.feature.main_layout.me.real_name_auth.FragAuthResult;
import com.telvoza.app_manager.feature.main_layout.me.real_name_auth.RealNameAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The real-name check: name and ID number, the number encrypted, then the result page. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends MeBase {

    /**
     * Types into whatever fragment is current, so a.currentFrag must still be the form holding
     * id_code and submit_btn.
     */
    private static void submit(RealNameAuthActivity a, String number) throws Exception {
        // Sleeps 1.1 s of wall time before typing, so every call, including a second submission in
        // the same test, starts at least that long after whatever came before it.
        Thread.sleep(1100);
        type(a.currentFrag.getView(), R.id.id_code, number);
        click(a.currentFrag, R.id.submit_btn);
    }

    @Test
    public void refusesWrongCheckDigitThenPasses() throws Exception {
        click(meTab("13700001303"), R.id.nick_layout);
        RealNameAuthActivity a = (RealNameAuthActivity) TestSupport.startNext(main);
        // The name field is already filled for the logged-in account before anything is typed.
        assertEquals("吴昊", text(a.currentFrag.getView(), R.id.real_name));
        // This number and the one submitted later differ only in the last digit; this one must be
        // refused with a toast.
        submit(a, "610103198805123012");
        waitToast("身份证号码不正确");
        // A refused number does not swap fragments, so the form stays current and the second
        // submit can type into it.
        assertTrue(a.currentFrag instanceof FragAuthHome);
        submit(a, "610103198805123011");
        // The result fragment arrives asynchronously after the check, so the test polls until it
        // is current and shown.
        waitUntil("result", () -> a.currentFrag instanceof FragAuthResult && a.currentFrag.isVisible());
        assertEquals(View.VISIBLE, a.currentFrag.getView().findViewById(R.id.success_layout).getVisibility());
        // The default of -1 makes a missing key fail the assertion, rather than reading as 0.
        assertEquals(1, prefs("user_manager").getInt("rnAuth", -1));
        assertEquals(1, serverUser().getIntValue("rnAuth"));
        // Pressing next on the success page finishes the whole activity.
        click(a.currentFrag, R.id.next_btn);
        assertTrue(a.isFinishing());
    }

    /** A number another account holds passes the form check but fails the check (authCode "01"). */
    @Test
    public void numberOfAnotherAccountFails() throws Exception {
        TestSupport.login("13700001301", "abc123");
        // Built straight from an empty Intent, without passing through the Me tab.
        RealNameAuthActivity a = Robolectric.buildActivity(RealNameAuthActivity.class, new Intent()).setup().get();
        submit(a, "610113199003041230");
        waitUntil("result", () -> a.currentFrag instanceof FragAuthResult && a.currentFrag.isVisible());
        Fragment result = a.currentFrag;
        assertEquals(View.VISIBLE, result.getView().findViewById(R.id.failed_layout).getVisibility());
        // A failed check leaves the server's rnAuth at 0.
        assertEquals(0, serverUser().getIntValue("rnAuth"));
    }
}
