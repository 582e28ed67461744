/*
 * Robolectric tests of reading mail through MailActivity as the receiving or sending account, with
 * setup and checks done against the backend directly. folder and row look a mail up by subject in
 * a server folder, so UI steps are confirmed by what the server holds. The first test walks inbox,
 * detail, recipients and attachment download. The second soft-deletes two mails through the API,
 * restores one from the dustbin screen and removes the other for good. The third opens an
 * attachment from the sent box.
 */
package com.telvoza.app_manager.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.inner.mail.FragMailCommonPage;
import com.telvoza.app_manager.feature.inner.mail.FragMailDetail;
import com.telvoza.app_manager.feature.inner.mail.FragMailPeople;
import com.telvoza.app_manager.feature.inner.mail.MailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Read a mail (marked read), star it, see its recipients, download its attachment, open one from the sent box; restore and delete from the dustbin. */
@RunWith(RobolectricTestRunner.class)
public class ReadMailTest extends MailBase {

    @Test
    public void readStarRecipientsAndAttachment() throws Exception {
        TestSupport.login(A, "abc123");
        String subject = unique("会议纪要");
        String name = unique("minutes") + ".txt";
        send("李娜", B_MAIL, subject, upload(name, "纪要内容".getBytes(StandardCharsets.UTF_8)));

        MailActivity mail = openMail(B);
        tapMail(view(tab(mail, "fragMailInbox"), R.id.list), subject);
        FragMailDetail detail = shown(mail, FragMailDetail.class);
        waitUntil("the mail", () -> text(detail, R.id.theme).equals(subject));
        // Opening the detail moves the server row to state 4, the value this wait treats as read;
        // it is polled because the update is not immediate.
        waitUntil("marked read", () -> row(folder("getinbox"), subject).getIntValue("state") == 4);
        assertEquals("发件人：张伟<" + A_MAIL + ">", text(detail, R.id.send_account));

        click(detail, R.id.star);
        waitUntil("starred", () -> row(folder("getstar"), subject) != null);

        click(detail, R.id.receiver_layout);
        FragMailPeople people = shown(mail, FragMailPeople.class);
        ListView list = view(people, R.id.list);
        assertEquals("李娜<" + B_MAIL + ">", ((TextView) row(list, 0).findViewById(R.id.people)).getText().toString());
        // Back returns from the recipient list to the detail, which is looked up again below
        // rather than reusing the earlier reference.
        mail.onBackPressed();

        ListView files = view(shown(mail, FragMailDetail.class), R.id.attm_list);
        // The attachment list fills after the detail loads, so the row is waited for before its
        // download button is pressed.
        waitUntil("the attachment row", () -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        row(files, 0).findViewById(R.id.oper).performClick();
        File saved = new File(mail.getExternalFilesDir(""), name);
        // Sizes are compared first so the read below does not catch a half-written file.
        waitUntil("the download", () -> saved.length() == "纪要内容".getBytes(StandardCharsets.UTF_8).length);
        assertEquals("纪要内容", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void restoreAndDeleteForGoodFromTheDustbin() throws Exception {
        TestSupport.login(A, "abc123");
        String back = unique("找回"), gone = unique("删除");
        send("李娜", B_MAIL, back, null);
        send("李娜", B_MAIL, gone, null);
        // The deletes below act for the receiver, so the session switches to it.
        TestSupport.login(B, "abc123");
        JSONArray inbox = folder("getinbox");
        // realDelete false moves both mails to the dustbin rather than removing them; the two ids
        // are joined with a comma.
        api("POST", "/mail/mail/delete", "{\"realDelete\":false,\"mailIds\":\"" + row(inbox, back).getString("id") + "," + row(inbox, gone).getString("id") + "\"}");

        MailActivity mail = openMail(B);
        click(tab(mail, "fragMailMain"), R.id.dustbin);
        ListView list = view(shown(mail, FragMailCommonPage.class), R.id.file_list);
        tapMail(list, back);
        FragMailDetail detail = shown(mail, FragMailDetail.class);
        // The restore button is waited for because it appears only once the dustbin mail's detail
        // has loaded.
        waitUntil("restore offered", () -> view(detail, R.id.redo).getVisibility() == View.VISIBLE);
        click(detail, R.id.redo);
        waitUntil("restored", () -> row(folder("getinbox"), back) != null);

        // After restoring, the screen goes back to the dustbin list, which must no longer hold the
        // restored subject before the second mail is tapped.
        waitUntil("back in the dustbin", () -> shown(mail, FragMailCommonPage.class) != null && !subjects(list).contains(back));
        tapMail(list, gone);
        FragMailDetail second = shown(mail, FragMailDetail.class);
        waitUntil("delete offered", () -> text(second, R.id.theme).equals(gone));
        click(second, R.id.delete);
        assertEquals("删除邮件后，邮件将不能恢复，是否永久删除？", dialogMessage());
        clickInDialog("确定");
        // Permanent deletion empties the mail from the dustbin folder, while the restored one
        // stays in the inbox.
        waitUntil("deleted for good", () -> row(folder("getdelete"), gone) == null);
        assertNull(row(folder("getinbox"), gone));
        assertNotNull(row(folder("getinbox"), back));
    }

    @Test
    public void anAttachmentOpensFromTheSentBox() throws Exception {
        TestSupport.login(A, "abc123");
        String subject = unique("发出的附件");
        String name = unique("sheet") + ".csv";
        send("李娜", B_MAIL, subject, upload(name, "a,b".getBytes(StandardCharsets.UTF_8)));

        MailActivity mail = openMail(A);
        click(tab(mail, "fragMailMain"), R.id.send_box);
        tapMail(view(shown(mail, FragMailCommonPage.class), R.id.file_list), subject);
        ListView files = view(shown(mail, FragMailDetail.class), R.id.attm_list);
        waitUntil("the attachment row", () -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        // Tapping the row layout opens the file, unlike the oper button used in the first test,
        // which downloads it.
        row(files, 0).findViewById(R.id.layout).performClick();
        Intent[] opened = {null};
        // The one-element array lets the lambda keep the intent that next() returned.
        waitUntil("the viewer", () -> (opened[0] = next()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        File saved = new File(mail.getExternalFilesDir(""), name);
        assertEquals("a,b", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
