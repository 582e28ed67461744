/*
 * Composes a mail, then sends it or saves it as a draft. The form has To and Cc tag editors, a
 * subject, a body and an attachment list. The host sets the mode, mail id, contact lists, tag
 * lists, attachments and texts through setters, and initViews fills the form from them by mode.
 * Contacts come from three routes: typed addresses checked by a regex, people chosen in
 * ActivitySelectPeopleWidget and resolved through a getaccount request, and OperaEvent messages on
 * EventBus. Each attachment is uploaded to mailfile/upload and counted in attTotalSize, which is
 * capped at 5242880 bytes. doSendMail and the draft branch of doBack build the same JSON from
 * receivers, copys and files.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomJsonArrayParseListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONArrayRequest;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.EditTag;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.contacts.ContactBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragMailNew extends BaseFragment {
    @BindView(R.id.div)
    View div;
    @BindView(R.id.content)
    EditText content;
    /**
     * Sent as "id" in the draft and send payloads, but only when it is non-empty and type is not
     * 5.
     */
    private String mailId;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.receiver)
    EditTag receiver;
    @BindView(R.id.copyer)
    EditTag copyer;
    @BindView(R.id.theme)
    EditText theme;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.file)
    ImageView file;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.attm_list)
    ExpandListView attmList;

    /**
     * Built in initViews over the files list current at that moment. addAndupdateAttm appends to
     * the files field and then notifies this adapter, so setFiles must come before initViews for
     * both to share one list.
     */
    AttmAdapter attmAdapter;
    /**
     * Body text put into the content field in modes 1 to 5 when it is non-empty. It is read only
     * in initViews.
     */
    String contextStr;

    public void setThemeStr(String themeStr) {
        this.themeStr = themeStr;
    }

    public void setContextStr(String contextStr) {
        this.contextStr = contextStr;
    }

    /**
     * Picks the toolbar title and the prefill in initViews: 0 new mail, 1 reply, 2 forward, 3
     * reply all, 4 and 5 edit. Value 5 also keeps mailId out of both payloads.
     */
    int type = 0;
    String themeStr;
    @BindView(R.id.receiver_title)
    TextView receiverTitle;
    @BindView(R.id.copyer_title)
    TextView copyerTitle;
    @BindView(R.id.receiver_person)
    ImageView receiverPerson;
    @BindView(R.id.copyer_person)
    ImageView copyerPerson;
    @BindView(R.id.theme_title)
    TextView themeTitle;

    /**
     * Entries with an id are sent under mailFiles, and entries without one under attachments as
     * mailId plus attName.
     */
    List<AttmBean> files = new ArrayList<>();

    /**
     * receivers feeds the "to" array of both payloads, while receiverTags is the list shown in the
     * receiver EditTag. A tag wrapped in spaces adds no contact, so the two lists can differ in
     * length.
     */
    List<ContactBean> receivers = new ArrayList<>();
    List<String> receiverTags = new ArrayList<>();
    List<ContactBean> copys = new ArrayList<>();
    List<String> copyTags = new ArrayList<>();
    /**
     * Running byte count of attachments accepted on this screen. It grows when a file is accepted
     * and shrinks when its upload fails. Files passed in through setFiles are not counted.
     */
    long attTotalSize = 0L;

    @Override
    public int getLayoutID() {
        return R.layout.frag_mail_new;
    }

    @Override
    public void initViews() {
        // Limits the subject field through MyInputFilter built with 100.
        theme.setFilters(new InputFilter[]{new MyInputFilter(100)});
        // The add and delete callbacks must be installed before setTagList fills the editors
        // below.
        initTag();
        attmAdapter = new AttmAdapter(getContext(), files);
        attmList.setAdapter(attmAdapter);
        switch (type) {
            case 0:
                title.setText("写邮件");
                break;
            // Reply fills only the To editor and leaves Cc empty.
            case 1:
                title.setText("回复邮件");
                receiver.setTagList(receiverTags);
                if (!TextUtils.isEmpty(themeStr)) {
                    theme.setText(themeStr);
                }
                if (!TextUtils.isEmpty(contextStr)) {
                    content.setText(contextStr);
                }
                break;
            // Forward sets no recipients, only the subject and body.
            case 2:
                title.setText("转发邮件");
                if (!TextUtils.isEmpty(themeStr)) {
                    theme.setText(themeStr);
                }
                if (!TextUtils.isEmpty(contextStr)) {
                    content.setText(contextStr);
                }
                break;
            case 3:
                title.setText("回复全部邮件");
                receiver.setTagList(receiverTags);
                if (!TextUtils.isEmpty(themeStr)) {
                    theme.setText(themeStr);
                }
                if (!TextUtils.isEmpty(contextStr)) {
                    content.setText(contextStr);
                }
                break;
            case 4:
                title.setText("编辑邮件");
                // The contact lists passed in by setReceivers and setCopys are kept next to their
                // tags: send and draft JSON are built from receivers and copys.
                receiver.setTagList(receiverTags);
                copyer.setTagList(copyTags);
                if (!TextUtils.isEmpty(themeStr)) {
                    theme.setText(themeStr);
                }
                if (!TextUtils.isEmpty(contextStr)) {
                    content.setText(contextStr);
                }
                break;
            // Same form as mode 4. The only difference is that the payloads omit the id.
            case 5:
                title.setText("编辑邮件");
                receiver.setTagList(receiverTags);
                copyer.setTagList(copyTags);
                if (!TextUtils.isEmpty(themeStr)) {
                    theme.setText(themeStr);
                }
                if (!TextUtils.isEmpty(contextStr)) {
                    content.setText(contextStr);
                }
                break;
            default:
        }
        // When selectType is "1" and contacts were passed in, the To tags are rebuilt from the
        // contacts' real names, replacing any list given to setReceiverTags. For example,
        // receivers [A, B] give the tags ["A", "B"].
        if (selectType != null && selectType.equals("1") && receivers.size() > 0) {
            receiverTags.clear();
            for (int i = 0; i < receivers.size(); i++) {
                receiverTags.add(receivers.get(i).getRealName());
            }
            receiver.setTagList(receiverTags);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Installs the tag callbacks for both editors. Returning true lets the EditTag keep the typed
     * tag, and returning false rejects it after showing a tip.
     */
    public void initTag() {
        receiver.setEditable(true);
        receiver.setTagAddCallBack(new EditTag.TagAddCallback() {
            @Override
            public boolean onTagAdd(String s) {
                if (s.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
                    ContactBean bean = new ContactBean();
                    bean.setInnerEmail(s);
                    bean.setRealName(s);
                    receivers.add(bean);
                    receiverTags.add(s);
                    return true;
                } else if(s.startsWith(" ")&&s.endsWith(" ")){
                    receiverTags.add(s);
                    return true;
                }else {
                    TipDialog.show(getContext(), "邮箱格式不正确", 0);
                    return false;
                }
            }
        });
        receiver.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDelete(String s) {
                // Drops the final contact and the final tag without looking at which tag s was
                // deleted.
                receivers.remove(receivers.size() - 1);
                receiverTags.remove(receiverTags.size() - 1);
            }
        });
        // The Cc editor uses the same rules as the To editor, but writes into copys and copyTags.
        copyer.setEditable(true);
        copyer.setTagAddCallBack(new EditTag.TagAddCallback() {
            @Override
            public boolean onTagAdd(String s) {
                if (s.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
                    ContactBean bean = new ContactBean();
                    bean.setInnerEmail(s);
                    bean.setRealName(s);
                    copys.add(bean);
                    copyTags.add(s);
                    return true;
                } else if(s.startsWith(" ")&&s.endsWith(" ")){
                    copyTags.add(s);
                    return true;
                }else {
                    TipDialog.show(getContext(), "邮箱格式不正确", 0);
                    return false;
                }
            }
        });
        copyer.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDelete(String s) {
                copys.remove(copys.size() - 1);
                copyTags.remove(copyTags.size() - 1);
            }
        });
    }

    @Override
    public void registerListener() {

    }

    /**
     * One handler for six views. Request codes 0, 1 and 200 chosen here tell onActivityResult
     * which result it is handling.
     */
    @OnClick({R.id.receiver_person, R.id.img, R.id.toolbar_left_btn, R.id.toolbar_right_tv, R.id.copyer_person, R.id.file})
    public void onViewClicked(View view) {
        MailActivity activity = (MailActivity) getActivity();
        List<SelectPersonContainerBean.UserListBean> selects;
        switch (view.getId()) {
            case R.id.receiver_person:
                // The To picker starts with nothing preselected. Request code 0 routes the chosen
                // people to receivers.
                Intent person = new Intent(getActivity(), ActivitySelectPeopleWidget.class);
                startActivityForResult(person, 0);
                break;
            case R.id.copyer_person:
                // The Cc picker receives the current copys as checked UserListBeans under
                // "selects". Request code 1 routes the chosen people to copys.
                selects = new ArrayList<>();
                selects.clear();
                for (int i = 0; i < copys.size(); i++) {
                    SelectPersonContainerBean.UserListBean bean1 = new SelectPersonContainerBean.UserListBean();
                    bean1.setId(copys.get(i).getId());
                    bean1.setRealName(copys.get(i).getRealName());
                    bean1.setHeadImage(copys.get(i).getThumbnail());
                    bean1.setChecked(true);
                    selects.add(bean1);
                }
                Intent copy = new Intent(getActivity(), ActivitySelectPeopleWidget.class);
                copy.putExtra("selects", (Serializable) selects);
                startActivityForResult(copy, 1);
                break;
            case R.id.toolbar_left_btn:
                // The screen closes at once only when there are no contacts, no subject, no body
                // and no attachments. Anything else opens the draft menu.
                if (receivers.size() == 0 && copys.size() == 0 && TextUtils.isEmpty(theme.getText().toString())
                        && TextUtils.isEmpty(content.getText().toString()) && files.size() == 0) {
                    getActivity().onBackPressed();
                } else {
                    doBack();
                }
                break;
            case R.id.toolbar_right_tv:
                // Sending needs at least one contact in receivers. With no subject, the mail is
                // sent only after the user confirms the dialog.
                if (receivers.size() != 0 && !TextUtils.isEmpty(theme.getText().toString())) {
                    doSendMail();
                } else if (receivers.size() == 0) {
                    TipDialog.show(getContext(), "未填写收件人", 0);
                } else if (TextUtils.isEmpty(theme.getText().toString())) {
                    SelectDialog.show(getContext(), "提示", "主题为空，您确定继续发送这封邮件吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doSendMail();
                        }
                    });
                } else {
                    TipDialog.show(getContext(), "请输入正确信息", 0);
                }
                break;
            case R.id.img:
                // Opens the media picker with mode 101, one item at most and a size cap of
                // 188743680 bytes. Request code 200 is matched in onActivityResult.
                Intent in = new Intent(getActivity(), PickerActivity.class);
                in.putExtra("select_mode", 101);
                in.putExtra("max_select_size", 188743680L);
                in.putExtra("max_select_count", 1);
                startActivityForResult(in, 200);
                break;
            case R.id.file:
                // Without WRITE_EXTERNAL_STORAGE, permission is requested with code 0x02, and
                // onRequestPermissionsResult calls selectFile once it is granted.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE}, 0x02);
                } else {
                    selectFile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A bottom menu in which index 0 saves a draft and index 1 leaves without saving.
     */
    private void doBack() {
        List<String> lostMailKinds = new ArrayList<>();
        lostMailKinds.add("保存草稿");
        lostMailKinds.add("不保存草稿");
        BottomMenu.show((AppCompatActivity) getActivity(), lostMailKinds, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                switch (index) {
                    case 0:
                        WaitDialog.show(getContext(), "保存中");
                        // The host must be a MailActivity, whose count bean supplies the sender's
                        // real name and address. Any other host fails the cast.
                        MailCountBean bean = ((MailActivity) getActivity()).getCountBean();
                        JSONObject param = new JSONObject();
                        try {
                            // For type 5, or when mailId is empty, the payload carries no "id".
                            if (!TextUtils.isEmpty(mailId)&&type!=5) {
                                param.put("id", mailId);
                            }
                            JSONObject from = new JSONObject();
                            from.put("personal", bean.getUser().getRealName());
                            from.put("address", bean.getEmail());
                            param.put("from", from);

                            //收件人
                            JSONArray toArray = new JSONArray();
                            for (int i = 0; i < receivers.size(); i++) {
                                JSONObject to = new JSONObject();
                                to.put("personal", receivers.get(i).getRealName());
                                to.put("address", receivers.get(i).getInnerEmail());
                                toArray.put(to);
                            }
                            param.put("to", toArray);

                            //抄送
                            JSONArray ccArray = new JSONArray();
                            for (int i = 0; i < copys.size(); i++) {
                                JSONObject cc = new JSONObject();
                                cc.put("personal", copys.get(i).getRealName());
                                cc.put("address", copys.get(i).getInnerEmail());
                                ccArray.put(cc);
                            }
                            param.put("cc", ccArray);

                            //标题
                            param.put("subject", theme.getText().toString());
                            // contextHtml turns each newline into <br>, while contextText keeps
                            // the raw text. For example, "a\nb" becomes "a<br>b".
                            param.put("contextHtml", content.getText().toString().replaceAll("\n", "<br>"));
                            param.put("contextText", content.getText().toString());
                            JSONArray fileIds = new JSONArray();
                            JSONArray att = new JSONArray();
                            // Uploaded files, which carry an id, go to mailFiles with includeMail
                            // false. Entries without an id are described by mailId and attName
                            // instead.
                            for (int i = 0; i < files.size(); i++) {
                                if (!TextUtils.isEmpty(files.get(i).getId())) {
                                    JSONObject mailfile = new JSONObject();
                                    mailfile.put("id", files.get(i).getId());
                                    mailfile.put("includeMail", false);
                                    fileIds.put(mailfile);
                                } else {
                                    JSONObject attObj = new JSONObject();
                                    attObj.put("mailId", files.get(i).getMailId());
                                    attObj.put("attName", files.get(i).getAttName());
                                    att.put(attObj);
                                }
                            }
                            param.put("mailFiles", fileIds);
                            param.put("attachments", att);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtils.i(param.toString());
                        // On success the screen closes. On failure it stays open with the form
                        // intact, so the user can retry.
                        HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST, App.getInstance().getIP() + "/mail/mail/save", param, new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String s) {
                                WaitDialog.dismiss();
                                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_LONG).show();
                                getActivity().onBackPressed();
                            }
                        }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError volleyError) {
                                WaitDialog.dismiss();
                                Toast.makeText(getContext(), "保存失败请稍后重试", Toast.LENGTH_LONG).show();
                            }
                        });
                        // Volley's DefaultRetryPolicy with a 500000 ms timeout and zero retries.
                        request.setRetryPolicy(new DefaultRetryPolicy(500000, 0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        App.getInstance().getRequestQueue().add(request);
                        break;
                    case 1:
                        getActivity().onBackPressed();
                        break;
                }
            }
        });
    }

    /**
     * Builds the same payload as the draft branch of doBack and posts it to /mail/mail/send. The
     * request uses a 60000 ms timeout and no retries, and the screen closes on success.
     */
    private void doSendMail() {
        WaitDialog.show(getContext(), "发送中");
        MailCountBean bean = ((MailActivity) getActivity()).getCountBean();
        JSONObject param = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mailId)&&type!=5) {
                param.put("id", mailId);
            }
            JSONObject from = new JSONObject();
            from.put("personal", bean.getUser().getRealName());
            from.put("address", bean.getEmail());
            param.put("from", from);

            //收件人
            JSONArray toArray = new JSONArray();
            for (int i = 0; i < receivers.size(); i++) {
                JSONObject to = new JSONObject();
                to.put("personal", receivers.get(i).getRealName());
                to.put("address", receivers.get(i).getInnerEmail());
                toArray.put(to);
            }
            param.put("to", toArray);

            //抄送
            JSONArray ccArray = new JSONArray();
            for (int i = 0; i < copys.size(); i++) {
                JSONObject cc = new JSONObject();
                cc.put("personal", copys.get(i).getRealName());
                cc.put("address", copys.get(i).getInnerEmail());
                ccArray.put(cc);
            }
            param.put("cc", ccArray);

            //标题
            param.put("subject", theme.getText().toString());
            param.put("contextHtml", content.getText().toString().replaceAll("\n", "<br>"));
            param.put("contextText", content.getText().toString());
            JSONArray fileIds = new JSONArray();
            JSONArray att = new JSONArray();
            for (int i = 0; i < files.size(); i++) {
                if (!TextUtils.isEmpty(files.get(i).getId())) {
                    JSONObject mailfile = new JSONObject();
                    mailfile.put("id", files.get(i).getId());
                    mailfile.put("includeMail", false);
                    fileIds.put(mailfile);
                } else {
                    JSONObject attObj = new JSONObject();
                    attObj.put("mailId", files.get(i).getMailId());
                    attObj.put("attName", files.get(i).getAttName());
                    att.put(attObj);
                }
            }
            param.put("mailFiles", fileIds);
            param.put("attachments", att);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i(param.toString());
        HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST, App.getInstance().getIP() + "/mail/mail/send", param, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                WaitDialog.dismiss();
                Toast.makeText(getContext(), "发送成功", Toast.LENGTH_LONG).show();
                getActivity().onBackPressed();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {
                WaitDialog.dismiss();
                Toast.makeText(getContext(), "发送失败请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().getRequestQueue().add(request);

    }

    /**
     * Handles events posted while registered. select_receiver and select_copyer carry JSON contact
     * arrays, and mail_file carries a file path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent event) {
        switch (event.getOpera()) {
            case "select_receiver":
                List<ContactBean> arrays = JsonParseUtil.getArray(event.getMsg(), ContactBean.class);
                // New contacts are appended to receivers, then every To tag is rebuilt from all
                // the real names.
                receivers.addAll(arrays);
                receiverTags.clear();
                for (int i = 0; i < receivers.size(); i++) {
                    receiverTags.add(receivers.get(i).getRealName());
                }
                receiver.setTagList(receiverTags);
                break;
            case "select_copyer":
                // Replaces copys with a new list instead of appending, so earlier Cc contacts drop
                // out. The list given to setCopys is no longer shared afterwards.
                copys = JsonParseUtil.getArray(event.getMsg(), ContactBean.class);
                copyTags.clear();
                for (int i = 0; i < copys.size(); i++) {
                    copyTags.add(copys.get(i).getRealName());
                }
                copyer.setTagList(copyTags);
                break;
            case "mail_file":
                LinkedList<File> mails = new LinkedList<>();
                File attm = new File(event.getMsg());
                mails.add(attm);
                // The size is counted here before the upload starts, and addAndupdateAttm
                // subtracts it if the upload fails. For example, 4000000 counted plus a
                // 1500000-byte file makes 5500000, which exceeds 5242880, so the file is rejected.
                if (attm.exists()) {
                    long length = attm.length();
                    if (attTotalSize + length <= 5242880L) {
                        attTotalSize += length;
                        addAndupdateAttm(mails);
                    } else {
                        TipDialog.show(getContext(), "附件大小不能超过5M", 0);
                    }
                } else {
                    TipDialog.show(getContext(), "添加失败", 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach this fragment only between
        // these two callbacks.
        EventBus.getDefault().register(FragMailNew.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 200 is the media picker. Any other request with RESULT_OK is read as a people-picker
     * result, with code 0 for To and 1 for Cc.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 19901026 is the media picker's result code
        if (requestCode == 200 && resultCode == 19901026) {
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            LinkedList<File> mails = new LinkedList<>();
            // Each picked file is checked against the 5 MiB running total, and the uploaded file
            // is added to attTotalSize. One missing or oversized file drops the whole batch
            // before any upload.
            for (int i = 0; i < select.size(); i++) {
                File attm = new File(select.get(i).path);
                if (attm.exists()) {
                    if (attTotalSize + attm.length() <= 5242880L) {
                        mails.add(attm);
                    } else {
                        TipDialog.show(getContext(), "附件大小不能超过5M", 0);
                        return;
                    }
                } else {
                    TipDialog.show(getContext(), "添加文件错误", 1);
                    return;
                }
            }
            // Only the first file's length is counted, because addAndupdateAttm uploads only the
            // first file. With max_select_count 1, that is the single picked file.
            if (!mails.isEmpty()) {
                attTotalSize += mails.getFirst().length();
            }
            addAndupdateAttm(mails);
        } else if (resultCode == Activity.RESULT_OK) {
            // Chosen people arrive under "ids" and are posted as [{"id": ...}] to resolve their
            // mail accounts.
            List<SelectPersonContainerBean.UserListBean> ids =
                    (List<SelectPersonContainerBean.UserListBean>) data.getSerializableExtra("ids");
            LogUtils.w(ids);
            JSONArray array = null;
            try {
                array = new JSONArray();
                for (int i = 0; i < ids.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", ids.get(i).getId());
                    array.put(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            App.getInstance().getRequestQueue().add(new HeaderJSONArrayRequest(Request.Method.POST,
                    App.getInstance().getIP() + "/mail/maildeptselect/getaccount", array, new Response
                    .Listener<JSONArray>() {
                // The result is handled in onJsonArrayParse below, not here.
                @Override
                public void onResponse(JSONArray jsonArray) {

                }
            }, new CustomJsonArrayParseListener() {
                @Override
                public void onJsonArrayParse(String jsonArray) {
                    LogUtils.i(jsonArray);
                    List<MailPersonBean> accounts = JsonParseUtil.getArray(jsonArray, MailPersonBean.class);
                    for (int i = 0; i < accounts.size(); i++) {
                        ContactBean bean = new ContactBean();
                        bean.setId(accounts.get(i).getId());
                        bean.setRealName(accounts.get(i).getRealName());
                        bean.setInnerEmail(accounts.get(i).getEmail());
                        // The request code captured from onActivityResult picks the target list.
                        // Each name is added as a tag wrapped in spaces, such as "Li" becoming "
                        // Li ", which the tag callback accepts without adding another contact.
                        switch (requestCode) {
                            case 0:
                                receivers.add(bean);
                                receiver.addTag(" " + bean.getRealName() + " ");
                                break;
                            case 1:
                                copys.add(bean);
                                copyer.addTag(" " + bean.getRealName() + " ");
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onCustomErrorResponse(VolleyError volleyError) {
                    Toast.makeText(getContext(), "添加联系人失败请稍后重试", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial does nothing. The user can tap the file icon again to be asked again.
        if (requestCode == 0x02 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectFile();
        }
    }

    public void selectFile() {
        // Single-file selection starting at /storage/emulated/0, bound to the host activity with
        // request code 0.
        new LFilePicker().withActivity(getActivity())
                .withRequestCode(0)
                .withStartPath("/storage/emulated/0")
                .withChooseMode(true)
                .withMaxNum(1)
                .withNotFoundBooks("请选择要上传的文件")
                .start();
    }

    /**
     * Uploads only files.getFirst(). The caller must already have added its length to
     * attTotalSize. On success an AttmBean built from the first entry of the response data is
     * appended; on failure the length is subtracted again.
     */
    public void addAndupdateAttm(LinkedList<File> files) {
        if (files.size() == 0) {
            return;
        }
        String url = App.getInstance().getIP() + "/mail/mailfile/upload";
        NetUtils.uploadFile(url, files.getFirst(), 0, null, null, "upload", new Callback() {
            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int i) throws Exception {
                // The body string becomes the o passed to onResponse.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.w(e);
                LogUtils.e("文件" + files.getFirst().toString() + "：上传失败");
                attTotalSize -= files.getFirst().length();
                Toast.makeText(getContext(), "附件上传失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Object o, int i) {
                ResponseBean response = JsonParseUtil.getBean(o.toString(), ResponseBean.class);
                LogUtils.w(o.toString());
                // Only a parsed ResponseBean with code 200 counts as success. Anything else takes
                // the failure path and subtracts the size.
                if (response != null && response.getCode() == 200) {
                    List<MailFileUpResponBean> ids = JsonParseUtil.getArray(response.getData(),
                            MailFileUpResponBean.class);
                    AttmBean attm = new AttmBean();
                    String name = ids.get(0).getFileName();
                    // This local type shadows the field. The text after the last dot is the
                    // extension: "report.pdf" gives "pdf", and a name with no dot gives
                    // lastIndexOf -1, so the whole name is used.
                    String type = name.substring(name.lastIndexOf(".") + 1, name.length());
                    attm.setAttName(name);
                    attm.setType(type);
                    attm.setId(ids.get(0).getId());
                    FragMailNew.this.files.add(attm);
                    attmAdapter.notifyDataSetChanged();
                } else {
                    LogUtils.e("文件" + files.getFirst().toString() + "：上传失败");
                    attTotalSize -= files.getFirst().length();
                    Toast.makeText(getContext(), "附件上传失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }
        });

    }

    /**
     * This and the setters below are read in initViews or in the payload builders, so the host
     * sets them before the views are built.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces the list itself. The adapter only shows this list if setFiles is called before
     * initViews.
     */
    public void setFiles(List<AttmBean> files) {
        this.files = files;
    }

    /**
     * The list passed here is the one the tag callbacks and the payload builders use from then on.
     */
    public void setReceivers(List<ContactBean> receivers) {
        this.receivers = receivers;
    }

    public void setReceiverTags(List<String> receiverTags) {
        this.receiverTags = receiverTags;
    }

    public void setCopys(List<ContactBean> copys) {
        this.copys = copys;
    }

    public void setCopyTags(List<String> copyTags) {
        this.copyTags = copyTags;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    /**
     * The value "1", together with a non-empty receivers list, makes initViews rebuild the To tags
     * from the contacts' names.
     */
    private String selectType;

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }
}
