/*
 * Checks B's mailbox on two mails sent by A through the backend. The folder overview must show the
 * same unread inbox count the server returns. In the inbox, check mode lets one mail be starred
 * and another moved to trash after confirmation, and both changes are checked against the server
 * folders. Search first rejects a keyword with a special character, then finds exactly the one
 * mail with a unique subject.
 */
package com.telvoza.app_manager.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.inner.mail.FragMailCommonPage;
import com.telvoza.app_manager.feature.inner.mail.FragMailMain;
import com.telvoza.app_manager.feature.inner.mail.FragMailSearch;
import com.telvoza.app_manager.feature.inner.mail.MailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Folder overview with counts; star and delete checked mails in a folder; search a folder. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest extends MailBase {

    @Test
    public void countsStarAndDeleteCheckedMails() throws Exception {
        TestSupport.login(A, "abc123");
        // unique subjects keep these mails apart from those left by other runs.
        String keep = unique("周报"), drop = unique("广告");
        send("李娜", B_MAIL, keep, null);
        send("李娜", B_MAIL, drop, null);

        MailActivity mail = openMail(B);
        FragMailMain main = tab(mail, "fragMailMain");
        // The expected count comes from the server, so the label is compared with that value
        // inside full-width brackets.
        int unread = folderCount("getinboxcount");
        waitUntil("inbox count", () -> text(main, R.id.inbox_tv).equals("收件箱（" + unread + "）"));

        click(main, R.id.inbox);
        FragMailCommonPage inbox = shown(mail, FragMailCommonPage.class);
        ListView list = view(inbox, R.id.file_list);
        // The toolbar's right button switches the list to check mode, so tapping a row checks it
        // instead of opening it.
        click(inbox, R.id.toolbar_right_tv);
        tapMail(list, keep);
        click(inbox, R.id.check);
        waitUntil("starred", () -> row(folder("getstar"), keep) != null);
        // The star icon is looked up by the mail's current row index, since rows can move.
        waitUntil("star shown", () -> row(list, subjects(list).indexOf(keep)).findViewById(R.id.star_iv).getVisibility() == View.VISIBLE);

        // Check mode is entered again before checking the mail to drop.
        click(inbox, R.id.toolbar_right_tv);
        tapMail(list, drop);
        click(inbox, R.id.delete);
        assertEquals("是否将已选择邮件放入垃圾箱？", dialogMessage());
        clickInDialog("确定");
        waitUntil("dropped from the list", () -> !subjects(list).contains(drop) && subjects(list).contains(keep));
        // Deleting moves the mail to the trash folder, so it is gone from the inbox but not
        // removed.
        assertNotNull(row(folder("getdelete"), drop));
        assertNull(row(folder("getinbox"), drop));
    }

    @Test
    public void searchAFolder() throws Exception {
        TestSupport.login(A, "abc123");
        String subject = unique("预算");
        send("李娜", B_MAIL, subject, null);

        MailActivity mail = openMail(B);
        click(tab(mail, "fragMailInbox"), R.id.search);
        FragMailSearch search = shown(mail, FragMailSearch.class);
        EditText edit = view(search, R.id.search_edit);
        edit.requestFocus();
        shadowOf(mail).setCurrentFocus(edit);
        // A keyword with commas triggers the special-character dialog.
        edit.setText("a,,b");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(dialogMessage().contains("关键字不能包含特殊字符"));

        edit.setText(subject);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = view(search, R.id.search_result);
        // The subject is unique, so exactly one result is expected.
        waitUntil("the hit", () -> subjects(results).size() == 1);
        assertEquals(subject, subjects(results).get(0));
    }

    /**
     * The count endpoints return a bare number, read here as an int.
     */
    static int folderCount(String what) throws Exception {
        return ((Number) api("GET", "/mail/mail/" + what, null)).intValue();
    }
}
