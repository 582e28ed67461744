/*
 * Robolectric tests of opening MailActivity. One test has one account send a mail through the
 * backend, then opens the activity as the receiver and finds the new row in the inbox list, unread
 * and showing the sender's name. The other opens the activity for a user expected to have no
 * mailbox and checks that it closes with a tip dialog.
 */
package com.telvoza.app_manager.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.inner.mail.MailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening mail checks the account and fetches new mail into the inbox. */
@RunWith(RobolectricTestRunner.class)
public class OpenMailTest extends MailBase {

    @Test
    public void openingFetchesNewMailIntoTheInbox() throws Exception {
        TestSupport.login(A, "abc123");
        String subject = unique("你好");
        // Sent before the activity exists, so only the fetch done on opening can put it in the
        // list.
        send("李娜", B_MAIL, subject, null);

        MailActivity mail = openMail(B);
        ListView inbox = view(tab(mail, "fragMailInbox"), R.id.list);
        View row = tapMail(inbox, subject);
        assertEquals("张伟", ((android.widget.TextView) row.findViewById(R.id.send_account)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.indicator_point).getVisibility());
    }

    @Test
    public void aUserWithoutAMailAccountIsTurnedAway() throws Exception {
        TestSupport.login("13900000004", "abc123");
        MailActivity mail = start(new Intent(RuntimeEnvironment.getApplication(), MailActivity.class), MailActivity.class);
        // The wait polls isFinishing instead of asserting at once, so the account check has time
        // to complete.
        waitUntil("the tip", () -> mail.isFinishing());
        assertTrue(dialogMessage().contains("邮箱未开通"));
    }
}
