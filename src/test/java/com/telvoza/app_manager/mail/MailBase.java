package com.telvoza.app_manager.mail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.inner.mail.FragMailHome;
import com.telvoza.app_manager.feature.inner.mail.MailActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Steps of the mail tests: users A and B, opening MailActivity, finding mails, mails made through the backend. */
abstract class MailBase extends TestSupport {
    static final String A = "13800000001";
    static final String A_MAIL = "zhangwei@example.com";
    static final String B = "13800000002";
    static final String B_MAIL = "lina@example.com";

    MailBase() {
        super(100);
    }

    /** Logs the user in and opens mail as the home tiles do; waits for the account check. */
    static MailActivity openMail(String phone) throws Exception {
        login(phone);
        final MailActivity activity = start(new Intent(app(), MailActivity.class), MailActivity.class);
        waitUntil("the mail account", () -> activity.getCountBean() != null);
        return activity;
    }

    /** A tab page of FragMailHome: "fragMailInbox" or "fragMailMain". */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MailActivity activity, String tag) throws Exception {
        FragMailHome home = shown(activity, FragMailHome.class);
        if ("fragMailMain".equals(tag)) click(home, R.id.bottom_my_mail);
        waitUntil(tag, () -> home.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (T) home.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Types an address into a receiver field (EditTag) and presses the keyboard's done key. */
    static void typeTag(Fragment fragment, int id, String text) {
        ViewGroup tags = view(fragment, id);
        EditText input = (EditText) tags.getChildAt(tags.getChildCount() - 1);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** The tags shown in an EditTag. */
    static List<String> tags(Fragment fragment, int id) {
        ViewGroup tags = view(fragment, id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount() - 1; i++) out.add(((TextView) tags.getChildAt(i)).getText().toString());
        return out;
    }

    static List<String> subjects(ListView list) {
        return texts(list, R.id.theme);
    }

    /** Taps the mail row with this subject. */
    static View tapMail(ListView list, String subject) throws Exception {
        waitUntil("row " + subject, () -> subjects(list).contains(subject));
        View row = row(list, subjects(list).indexOf(subject));
        click(row.findViewById(R.id.layout));
        return row;
    }

    /** Uploads bytes as an attachment; returns its id. */
    static String upload(String name, byte[] bytes) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("upload", name, RequestBody.create(MediaType.parse("text/plain"), bytes)).build();
        JSONArray files = (JSONArray) data(new Request.Builder().url(App.getInstance().getIP() + "/mail/mailfile/upload").post(body));
        return files.getJSONObject(0).getString("id");
    }

    /** The logged-in user sends a mail to name <to> (with the upload, when given); returns the sent copy's id. */
    static String send(String name, String to, String subject, String uploadId) throws Exception {
        JSONObject mail = new JSONObject();
        mail.put("to", JSON.parseArray("[{\"personal\":\"" + name + "\",\"address\":\"" + to + "\"}]"));
        mail.put("subject", subject);
        mail.put("contextText", "正文 " + subject);
        mail.put("mailFiles", uploadId == null ? new JSONArray() : JSON.parseArray("[{\"id\":\"" + uploadId + "\"}]"));
        return String.valueOf(api("POST", "/mail/mail/send", mail.toJSONString()));
    }

    /** The rows of a folder (getinbox, getsend, getstar, getdraft, getdelete) of the logged-in user. */
    static JSONArray folder(String list) throws Exception {
        api("GET", "/mail/mail/receive", null);
        return ((JSONObject) api("GET", "/mail/mail/" + list + "?pageIndex=1&pageSize=100", null)).getJSONArray("rows");
    }

    static JSONObject row(JSONArray rows, String subject) {
        for (int i = 0; i < rows.size(); i++) {
            if (subject.equals(rows.getJSONObject(i).getString("subject"))) return rows.getJSONObject(i);
        }
        return null;
    }
}
