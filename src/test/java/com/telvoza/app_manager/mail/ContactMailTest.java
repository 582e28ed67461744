/*
 * Opens MailActivity as a contact's detail does, with IS_CONSTACTS "1" and the contact's userId.
 * The new-mail page then starts with that contact as the only receiver. After the mail account
 * loads, a subject is typed and the mail sent, and the test checks B's inbox through the backend
 * as B.
 */
package com.telvoza.app_manager.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.inner.mail.FragMailNew;
import com.telvoza.app_manager.feature.inner.mail.MailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A contact's detail opens mail addressed to that contact. */
@RunWith(RobolectricTestRunner.class)
public class ContactMailTest extends MailBase {

    @Test
    public void mailAContact() throws Exception {
        TestSupport.login(A, "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class);
        intent.putExtra("IS_CONSTACTS", "1");
        intent.putExtra("userId", "1002");
        MailActivity mail = start(intent, MailActivity.class);
        FragMailNew neu = shown(mail, FragMailNew.class);
        // The receiver field holds exactly one tag, B's name, filled in from the userId extra.
        assertEquals("[ 李娜 ]", tags(neu, R.id.receiver).toString());
        // Sending waits for the mail account so the send has an account to use.
        waitUntil("the mail account", () -> mail.getCountBean() != null);

        String subject = unique("联系人来信");
        type(neu, R.id.theme, subject);
        click(neu, R.id.toolbar_right_tv);
        waitUntil("sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Inbox rows are read for the logged-in user, so the test switches to B.
        TestSupport.login(B, "abc123");
        assertNotNull(row(folder("getinbox"), subject));
    }
}
