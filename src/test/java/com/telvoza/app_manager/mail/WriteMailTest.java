/*
 * Robolectric tests of composing in MailActivity. The tests fill receivers as tags, subject, body
 * and attachments, then press the toolbar's right button to send. Each result is checked on the
 * server by logging in as the receiver and reading its folders, and the first test also downloads
 * the stored attachment over HTTP. The others cover the refusals before sending, a draft saved on
 * leaving and later sent, and a reply addressed to the original sender.
 */
package com.telvoza.app_manager.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.feature.inner.mail.FragMailCommonPage;
import com.telvoza.app_manager.feature.inner.mail.FragMailDetail;
import com.telvoza.app_manager.feature.inner.mail.FragMailMain;
import com.telvoza.app_manager.feature.inner.mail.FragMailNew;
import com.telvoza.app_manager.feature.inner.mail.MailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.OkHttpClient;

/** Write a mail with typed and picked receivers and an attachment; the checks before sending; drafts; reply. */
@RunWith(RobolectricTestRunner.class)
public class WriteMailTest extends MailBase {

    /**
     * Returns the new-mail fragment shown after the main tab's new-mail button is clicked, ready
     * for typing.
     */
    static FragMailNew compose(MailActivity mail) throws Exception {
        FragMailMain main = tab(mail, "fragMailMain");
        click(main, R.id.new_mail);
        return shown(mail, FragMailNew.class);
    }

    @Test
    public void sendWithAnAttachmentToTheSentBoxAndTheReceiversInbox() throws Exception {
        MailActivity mail = openMail(A);
        FragMailNew neu = compose(mail);
        String subject = unique("方案");
        typeTag(neu, R.id.receiver, B_MAIL);
        type(neu, R.id.theme, subject);
        type(neu, R.id.content, "请审阅附件");
        // The file is written to external storage so the file picker started below can list it.
        File doc = new File(Environment.getExternalStorageDirectory(), unique("plan") + ".txt");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "方案全文".getBytes(StandardCharsets.UTF_8));

        click(neu, R.id.file);
        // Choosing a file first asks for storage permission; the test grants it on the shadow
        // application and delivers the result by hand, since no system dialog answers under
        // Robolectric.
        ShadowActivity.PermissionsRequest asked = shadowOf(mail).getLastRequestedPermission();
        shadowOf(mail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the screen starts the picker for a result; the picker is built from that
        // same intent so it receives the same extras.
        ShadowActivity.IntentForResult pick = shadowOf(mail).getNextStartedActivityForResult();
        LFilePickerActivity picker = Robolectric.buildActivity(LFilePickerActivity.class, pick.intent).setup().get();
        // The text view holding the file name sits directly in the picker's ListView, so its
        // parent is the list.
        ListView files = (ListView) find(picker.getWindow().getDecorView(), doc.getName()).getParent();
        clickItem(files, doc.getName());
        // The confirm button's label carries the number of selected files, one here.
        find(picker.getWindow().getDecorView(), "选中(1)").performClick();
        // Hands the picker's own result code and intent back to the mail screen as if the picker
        // had finished.
        shadowOf(mail).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ListView attms = view(neu, R.id.attm_list);
        // The attachment row appears only after its upload, hence the wait.
        waitUntil("the uploaded attachment", () -> attms.getAdapter().getCount() == 1);

        click(neu, R.id.toolbar_right_tv);
        waitUntil("sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = row(folder("getsend"), subject);
        assertTrue(sent.getBooleanValue("hasAttachment"));

        TestSupport.login(B, "abc123");
        JSONObject got = row(folder("getinbox"), subject);
        // State 3 is asserted for a mail not yet opened, unlike the 4 that the reading test waits
        // for after opening.
        assertEquals(3, got.getIntValue("state"));
        JSONObject detail = (JSONObject) api("GET", "/mail/mail/getdetail?mailId=" + got.getString("id"), null);
        JSONObject att = detail.getJSONArray("attachments").getJSONObject(0);
        assertEquals(doc.getName(), att.getString("attName"));
        // Fetches the file through the download endpoint to show the server stored the bytes that
        // were picked.
        Request download = new Request.Builder().url(App.getInstance().getIP() + "/mail/attachment/download?mailId=" + att.getString("mailId") + "&name=" + doc.getName()).build();
        assertEquals("方案全文", new OkHttpClient().newCall(download).execute().body().string());
    }

    @Test
    public void noReceiverIsRefusedAndAnEmptySubjectAsksFirst() throws Exception {
        MailActivity mail = openMail(A);
        FragMailNew neu = compose(mail);
        click(neu, R.id.toolbar_right_tv);
        assertTrue(dialogMessage().contains("未填写收件人"));

        // An incomplete address typed as a tag brings up the format message.
        typeTag(neu, R.id.receiver, "lina@");
        assertTrue(dialogMessage().contains("邮箱格式不正确"));
        typeTag(neu, R.id.receiver, B_MAIL);
        String body = unique("没有主题的正文");
        type(neu, R.id.content, body);
        click(neu, R.id.toolbar_right_tv);
        // With a receiver present, an empty subject only asks for confirmation instead of
        // refusing.
        assertEquals("主题为空，您确定继续发送这封邮件吗？", dialogMessage());
        clickInDialog("确定");
        waitUntil("sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.login(B, "abc123");
        boolean found = false;
        // With no subject to look up by, the inbox is scanned for the unique body text; |= keeps
        // found true once any row matches.
        for (Object o : folder("getinbox")) found |= body.equals(((JSONObject) o).getString("context"));
        assertTrue(found);
    }

    @Test
    public void leavingSavesADraftThatIsLaterSent() throws Exception {
        MailActivity mail = openMail(A);
        FragMailNew neu = compose(mail);
        String subject = unique("草稿");
        click(neu, R.id.receiver_person);
        Intent picker = shadowOf(mail).getNextStartedActivity();
        assertEquals(ActivitySelectPeopleWidget.class.getName(), picker.getComponent().getClassName());
        // Builds the people picker's result by hand: a list under the ids extra with one user, id
        // 1002, whose name must then show as a tag.
        SelectPersonContainerBean.UserListBean lina = new SelectPersonContainerBean.UserListBean();
        lina.setId("1002");
        ArrayList<SelectPersonContainerBean.UserListBean> ids = new ArrayList<>();
        ids.add(lina);
        shadowOf(mail).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ids", ids));
        // The tag text is padded with a space on each side, as the reply test's expected tag list
        // also shows.
        waitUntil("the picked receiver", () -> tags(neu, R.id.receiver).contains(" 李娜 "));
        type(neu, R.id.theme, subject);

        // Leaving an unsent mail brings up a dialog; choosing to save keeps it as a draft.
        click(neu, R.id.toolbar_left_btn);
        clickInDialog("保存草稿");
        waitUntil("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row(folder("getdraft"), subject));

        FragMailMain main = tab(mail, "fragMailMain");
        // Waits for the drafts label to show its counted form before opening the drafts folder.
        waitUntil("draft count", () -> text(main, R.id.drafts_tv).startsWith("草稿箱（"));
        click(main, R.id.drafts);
        tapMail(view(shown(mail, FragMailCommonPage.class), R.id.file_list), subject);
        FragMailDetail detail = shown(mail, FragMailDetail.class);
        waitUntil("the draft", () -> text(detail, R.id.theme).equals(subject));
        // Sending from a draft's detail reopens it in the new-mail screen under an edit title.
        click(detail, R.id.send);
        FragMailNew edit = shown(mail, FragMailNew.class);
        assertEquals("编辑邮件", text(edit, R.id.toolbar_title_tv));
        click(edit, R.id.toolbar_right_tv);
        waitUntil("sent", () -> row(folder("getsend"), subject) != null);
        // Once sent, the mail leaves the drafts folder and reaches the receiver's inbox.
        assertNull(row(folder("getdraft"), subject));
        TestSupport.login(B, "abc123");
        assertNotNull(row(folder("getinbox"), subject));
    }

    @Test
    public void replyGoesBackToTheSender() throws Exception {
        TestSupport.login(A, "abc123");
        String subject = unique("请示");
        send("李娜", B_MAIL, subject, null);

        MailActivity mail = openMail(B);
        tapMail(view(tab(mail, "fragMailInbox"), R.id.list), subject);
        FragMailDetail detail = shown(mail, FragMailDetail.class);
        waitUntil("the mail", () -> text(detail, R.id.theme).equals(subject));
        click(detail, R.id.reply);
        FragMailNew reply = shown(mail, FragMailNew.class);
        // The reply is addressed by tag to the original sender, and its subject gets the reply
        // prefix.
        assertEquals("[ 张伟 ]", tags(reply, R.id.receiver).toString());
        assertEquals("回复：" + subject, text(reply, R.id.theme));
        click(reply, R.id.toolbar_right_tv);
        waitUntil("sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.login(A, "abc123");
        assertNotNull(row(folder("getinbox"), "回复：" + subject));
    }
}
