/*
 * Runs two IM paths by starting a second IM session on the same simulated device. In the first
 * test the app user logs in with IM and another account takes over the SDK connection. That
 * account sends a text to the app user, and the test waits until the send has succeeded and
 * exactly one notification with that text has been posted. In the second test the same account
 * logs in again through the SDK while MainActivity runs, and the app must leave its logged-in
 * state and show the expected toast.
 */
package com.telvoza.app_manager.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** A message to a user who is offline here comes as a notification; a login elsewhere logs out. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ImBase {

    /**
     * Shared no-op callback for the extra SDK logins, which are judged only by their effects on
     * the app.
     */
    private static final TIMCallBack IGNORE = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    };

    @Test
    public void aMessageToTheOfflineUserIsNotified() throws Exception {
        // Set before loginWithIm so that every app call from the login onward sees this
        // manufacturer.
        ShadowBuild.setManufacturer("Xiaomi");
        loginWithIm("13800000001", "1001");
        // the peer 1002 takes the IM connection of this device; 1001 stays registered for offline push
        TIMManager.getInstance().login("1002", "", IGNORE);
        idle();
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("今晚加班吗");
        msg.addElement(text);
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        final boolean[] sent = {false};
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "1001").sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage m) {
                sent[0] = true;
            }
        });
        final NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both conditions are needed because the send can succeed before the notification is
        // posted, and size() == 1 makes a duplicate notification fail the wait.
        waitUntil("the notification", () -> sent[0] && shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("今晚加班吗", shadowOf(n).getContentText().toString());
    }

    @Test
    public void aLoginOfTheSameAccountElsewhereLogsOut() throws Exception {
        loginWithIm("13800000001", "1001");
        // Zero is the logged-in value here, and the wait below passes on any other value.
        assertEquals(0, App.getInstance().getUserLoginState());
        // The activity is set up before the second login so the forced logout happens while it is
        // live.
        Robolectric.buildActivity(MainActivity.class).setup();
        TIMManager.getInstance().login("1001", "", IGNORE);
        waitUntil("the logout", () -> App.getInstance().getUserLoginState() != 0);
        assertEquals("您的IM账号已在其它终端登录", ShadowToast.getTextOfLatestToast());
    }
}
