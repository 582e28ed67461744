/*
 * Robolectric tests of the Me tab in MainActivity. Logged out, the tab offers login and register.
 * Logged in, it shows the user's name, phone and auth state, and each entry starts its own
 * activity, checked through the intents the shadow activity records.
 */
package com.telvoza.app_manager.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.ContainerActivity;
import com.telvoza.app_manager.feature.SettingActivity;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.feature.main_layout.MeFragment;
import com.telvoza.app_manager.feature.main_layout.me.ActivityAboutUs;
import com.telvoza.app_manager.feature.main_layout.me.real_name_auth.RealNameAuthActivity;
import com.telvoza.app_manager.feature.message.NotifyActivity;
import com.telvoza.app_manager.feature.user_manager.UserInformationActivity;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab offers login and register, or shows the user and opens its entries. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends MeBase {

    @Test
    public void loggedOutOffersLoginAndRegister() throws Exception {
        MeFragment me = meTab(null);
        // the tabs' requests of a logged-out user end first (a 401 among them opens the token pop-up)
        waitFor(() -> false, 1500);
        // Empties the queue of started intents so the checks below see only those caused by their
        // own clicks.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drained
        }
        // Logged out, the hint with the login and register links is visible and the name row is
        // hidden.
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.layout_hint).getVisibility());
        assertEquals(View.GONE, me.getView().findViewById(R.id.nick_layout).getVisibility());
        click(me, R.id.login_hint);
        assertEquals(UserManagerActivity.class.getName(), nextClass(main));
        click(me, R.id.register_hint);
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals("register", register.getStringExtra("type"));
    }

    @Test
    public void loggedInShowsUserAndOpensEntries() throws Exception {
        MeFragment me = meTab("13700001301");
        View v = me.getView();
        assertEquals("周洁", text(v, R.id.nick_name));
        assertEquals("13700001301", text(v, R.id.count));
        assertEquals("未认证", text(v, R.id.tv_real_auth));
        // ids and opened are parallel arrays: clicking ids[i] must start opened[i], so both keep
        // the same length and order.
        int[] ids = {R.id.shezhi, R.id.feedback, R.id.guanyuwomen, R.id.nick_layout, R.id.my_msg, R.id.info_layout};
        Class<?>[] opened = {SettingActivity.class, ContainerActivity.class, ActivityAboutUs.class, RealNameAuthActivity.class,
                NotifyActivity.class, UserInformationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(me, ids[i]);
            assertEquals(opened[i].getName(), nextClass(main));
        }
        // Approvals open as a web page in AppContainerActivity, identified by the appUrl extra
        // ending in approval/my.
        click(me, R.id.shenpi);
        Intent approvals = shadowOf(main).getNextStartedActivity();
        assertEquals(AppContainerActivity.class.getName(), approvals.getComponent().getClassName());
        assertTrue(approvals.getStringExtra("appUrl").endsWith("approval/my"));
    }
}
