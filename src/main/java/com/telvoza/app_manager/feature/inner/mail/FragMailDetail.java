/*
 * Shows one mail and lets the user act on it. Each time the fragment resumes or is shown again,
 * getDetail posts a mark-read request and then fetches the mail by mailId. The detail response
 * fills the header, attachment list and body, and stores detailBean and a numeric type that
 * decides which bottom action buttons appear. onViewClicked then reads detailBean and type to open
 * a pre-filled FragMailNew, or to post restore or delete requests. The caller must set mailId, and
 * optionally the dustbin and send-pre flags, before the fragment resumes.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.contacts.ContactBean;
import com.telvoza.app_manager.utils.CommonUtils;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.v2.SelectDialog;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import wendu.dsbridge.DWebView;

/**
 * The caller configures this fragment through setMailId, setDustbin and setSendPre. All server
 * calls go through the app-wide Volley request queue, except attachment downloads, which use
 * NetUtils with an OkHttp file callback.
 */
public class FragMailDetail extends BaseFragment {

    /**
     * The views are bound by ButterKnife from frag_mail_detail. The bottom action buttons start
     * hidden in initViews and are revealed per mail by setOper.
     */
    @BindView(R.id.star)
    ImageView star;
    @BindView(R.id.theme)
    TextView theme;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.send_account)
    TextView sendAccount;
    @BindView(R.id.receiver)
    TextView receiver;
    @BindView(R.id.cc)
    TextView cc;
    @BindView(R.id.cc_divider)
    View ccDivider;
    @BindView(R.id.attm_list)
    ExpandListView attmList;
    @BindView(R.id.attm_much_list)
    ListView attmMuchList;
    @BindView(R.id.content)
    DWebView content;
    @BindView(R.id.content_tv)
    TextView contentTV;
    @BindView(R.id.cc_layout)
    LinearLayout ccLayout;
    @BindView(R.id.receiver_layout)
    LinearLayout receiverLayout;
    @BindView(R.id.reply)
    FrameLayout reply;
    @BindView(R.id.resend)
    FrameLayout resend;
    @BindView(R.id.send)
    FrameLayout send;
    @BindView(R.id.save)
    FrameLayout save;
    @BindView(R.id.forward)
    FrameLayout forward;
    @BindView(R.id.reply_all)
    FrameLayout replyAll;
    @BindView(R.id.redo)
    FrameLayout redo;
    @BindView(R.id.delete)
    FrameLayout delete;
    @BindView(R.id.bottom_oper)
    LinearLayout bottomOper;
    /**
     * The id of the mail to show. getDetail sends it in the read, detail, star, restore and delete
     * requests, so it must be set before onResume runs.
     */
    private String mailId;
    /**
     * Null until the first detail response parses. onViewClicked treats null as "not loaded" and
     * then allows only back navigation.
     */
    MailDetailBean detailBean;

    /**
     * Set by the caller when the mail is opened from the dustbin. It forces type 5, hides the star
     * and makes delete permanent.
     */
    public void setDustbin(boolean dustbin) {
        this.dustbin = dustbin;
    }

    /**
     * Checked both when type is chosen in the detail response and again inside setOper, so dustbin
     * mode wins over any server state.
     */
    private boolean dustbin = false;
    /**
     * Only read by the send/resend branch of onViewClicked, where true gives the compose fragment
     * type 5 instead of 4.
     */
    private boolean isSendPre = false;

    public void setSendPre(boolean isSendPre) {
        this.isSendPre = isSendPre;
    }

    @Override
    public int getLayoutID() {
        return R.layout.frag_mail_detail;
    }

    @Override
    public void initData() {

    }

    /**
     * The action mode chosen from the detail response: 1, 2 or 4 from the server state, or 5 in
     * dustbin mode. It stays 0 until a detail arrives or when the state is outside 1 to 4. The
     * delete branch reads it to choose between a permanent delete and moving the mail to the
     * dustbin.
     */
    int type;

    /**
     * Hides every action button and their container, so nothing can be tapped before a detail
     * response has decided the mode.
     */
    @Override
    public void initViews() {
        bottomOper.setVisibility(View.GONE);
        reply.setVisibility(View.GONE);
        resend.setVisibility(View.GONE);
        send.setVisibility(View.GONE);
        save.setVisibility(View.GONE);
        forward.setVisibility(View.GONE);
        replyAll.setVisibility(View.GONE);
        redo.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View view) {

    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    /**
     * Reloads when the fragment becomes visible again, for example after a people list or compose
     * screen opened from here is closed. Each reload also re-sends the mark-read request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getDetail();
        }
    }

    /**
     * Loads on every resume, so the view reflects the server's current state of the mail.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDetail();
    }

    /**
     * Fires two independent requests: mark-read, then get-detail. Their replies are not ordered
     * relative to each other. All UI work happens in the detail response handler; a failed detail
     * request leaves the view as it was.
     */
    public void getDetail() {

        // POST with form fields. Both the success and error replies are ignored, so a failed
        // mark-read is silent.
        String url1 = App.getInstance().getIP() + "/mail/mail/setread";
        // 设置已读邮件
        HeaderStringRequest request1 = new HeaderStringRequest(Request.Method.POST, url1, new CustomResonse<String>() {

            @Override
            public void onCustomResponse(String response) {

            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }) {
            // Volley calls this when it builds the POST body, so it reads mailId at send time
            // rather than at construction.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("mailId", mailId);
                map.put("read", "true");
                return map;
            }
        };
        App.getInstance().getRequestQueue().add(request1);

        // mailId is appended to the query string without encoding, so it is sent exactly as the
        // caller set it.
        String url = App.getInstance().getIP() + "/mail/mail/getdetail?mailId=" + mailId;
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.w(response);
                // The response is an envelope whose data field is parsed again into
                // MailDetailBean. If that second parse yields null, no view is touched.
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                detailBean = JsonParseUtil.getBean(responseBean.getData(), MailDetailBean.class);
                if (detailBean != null) {
                    theme.setText(detailBean.getSubject());
                    // isStar mirrors the server's flag so the click listener below knows which way
                    // to toggle.
                    isStar = detailBean.isStar();
                    if (detailBean.isStar()) {
                        star.setImageResource(R.mipmap.icon_star);
                    } else {
                        star.setImageResource(R.mipmap.icon_star_gray);
                    }
                    // The listener reads isStar at click time rather than capturing it. Since
                    // doSetStar flips isStar only on success, a failed request leaves the next tap
                    // trying the same change again.
                    star.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isStar) {
                                doSetStar(false);
                            } else {
                                doSetStar(true);
                            }
                        }
                    });
                    // Shows "name<address>" when a display name exists, otherwise just
                    // "<address>".
                    if (detailBean.getFrom().getPersonal() != null) {
                        sendAccount.setText("发件人：" + detailBean.getFrom().getPersonal() + "<" + detailBean.getFrom().getAddress() + ">");
                    } else {
                        sendAccount.setText("发件人：<" + detailBean.getFrom().getAddress() + ">");
                        // Copies the address into the empty display name so that later reply
                        // headers and tags show the address instead of null.
                        detailBean.getFrom().setPersonal(detailBean.getFrom().getAddress());
                    }
                    time.setText("时    间：" + CommonUtils.timeStamp2Date(detailBean.getTime(), "yyyy-MM-dd HH:mm"));
                    final List<MailDetailBean.PeopleBean> toBeans = detailBean.getTo();
                    //收件人
                    if (toBeans != null && toBeans.size() != 0) {
                        // Fills every blank display name with its address. This makes the people
                        // list and the compose tags readable; the substitution is written into
                        // detailBean, so onViewClicked sees it too.
                        for (int i = 0; i < toBeans.size(); i++) {
                            if (TextUtils.isEmpty(toBeans.get(i).getPersonal())) {
                                toBeans.get(i).setPersonal(toBeans.get(i).getAddress());
                            }
                        }
                        // Only the first recipient is printed in the row. Tapping the row opens
                        // FragMailPeople with the full list, e.g. three recipients show the first
                        // and list all three.
                        receiverLayout.setVisibility(View.VISIBLE);
                        receiverLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FragMailPeople fragMailPeople = new FragMailPeople();
                                fragMailPeople.setTitleStr("收件人");
                                fragMailPeople.setData(toBeans);
                                ((MailActivity) getActivity()).switchFragment(FragMailDetail.this, fragMailPeople, "fragMailPeople", R.id.activiy_container);
                            }
                        });
                        // After the loop above the name is normally filled in, so the address-only
                        // branch is reached only when both name and address were empty.
                        if (toBeans.get(0).getPersonal() != null) {
                            receiver.setText("收件人：" + toBeans.get(0).getPersonal() + "<" + toBeans.get(0).getAddress() + ">");
                        } else {
                            receiver.setText("收件人：<" + toBeans.get(0).getAddress() + ">");
                        }
                    } else {
                        receiverLayout.setVisibility(View.GONE);
                    }
                    final List<MailDetailBean.PeopleBean> ccBeans = detailBean.getCc();
                    //抄送人
                    if (ccBeans != null && ccBeans.size() != 0) {
                        // Same fallback and first-entry display as for recipients, applied to the
                        // copy list.
                        for (int i = 0; i < ccBeans.size(); i++) {
                            if (TextUtils.isEmpty(ccBeans.get(i).getPersonal())) {
                                ccBeans.get(i).setPersonal(ccBeans.get(i).getAddress());
                            }
                        }
                        ccLayout.setVisibility(View.VISIBLE);
                        ccLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FragMailPeople fragMailPeople = new FragMailPeople();
                                fragMailPeople.setTitleStr("抄送人");
                                fragMailPeople.setData(ccBeans);
                                ((MailActivity) getActivity()).switchFragment(FragMailDetail.this, fragMailPeople, "fragMailPeople", R.id.activiy_container);
                            }
                        });
                        if (ccBeans.get(0).getPersonal() != null) {
                            cc.setText("抄送人：" + ccBeans.get(0).getPersonal() + "<" + ccBeans.get(0).getAddress() + ">");

                        } else {
                            cc.setText("抄送人：<" + ccBeans.get(0).getAddress() + ">");
                        }
                    } else {
                        ccLayout.setVisibility(View.GONE);
                    }
                    // Merges two sources into one list. mailFiles entries carry a file id and an
                    // include-mail flag and use this mail's id. attachments entries carry their
                    // own mailId and only a name.
                    if (detailBean.isHasAttachment()) {
                        List<MailDetailBean.AttachmentsBean> mailFiles = detailBean.getMailFiles();
                        List<MailDetailBean.AttachmentsBean> attachments = detailBean.getAttachments();
                        final List<AttmBean> lists = new ArrayList<>();
                        if (mailFiles != null) {
                            for (int i = 0; i < mailFiles.size(); i++) {
                                AttmBean bean = new AttmBean();
                                bean.setId(mailFiles.get(i).getId());
                                bean.setMailId(mailId);
                                bean.setAttName(mailFiles.get(i).getFileName());
                                bean.setIncludeMail(mailFiles.get(i).isIncludeMail());
                                // The type is the text after the last dot. "report.pdf" gives
                                // "pdf"; a name with no dot gives -1 + 1 = 0 and keeps the whole
                                // name, e.g. "README" stays "README".
                                int a = mailFiles.get(i).getFileName().lastIndexOf(".");
                                bean.setType(mailFiles.get(i).getFileName().substring(a + 1, mailFiles.get(i).getFileName().length()));
                                lists.add(bean);
                            }
                        }
                        if (attachments != null) {
                            for (int i = 0; i < attachments.size(); i++) {
                                AttmBean bean = new AttmBean();
                                // These entries use the attachment's own mailId, not this
                                // fragment's, so their download URL points at that mail.
                                bean.setMailId(attachments.get(i).getMailId());
                                bean.setAttName(attachments.get(i).getAttName());
                                int b = attachments.get(i).getAttName().lastIndexOf(".");
                                bean.setType(attachments.get(i).getAttName().substring(b + 1, attachments.get(i).getAttName().length()));
                                lists.add(bean);
                            }
                        }
                        final AttmAdapter attmAdapter = new AttmAdapter(getContext(), lists);
                        attmAdapter.setType(1);
                        // Up to three items go to the expanding list inside the page; four or more
                        // go to the separate scrolling list, which is only made visible in that
                        // case. An empty list (flag set but both sources null) lands in the
                        // expanding list.
                        if (lists.size() < 4) {
                            attmList.setAdapter(attmAdapter);
                            attmMuchList.setVisibility(View.GONE);
                        } else {
                            attmMuchList.setAdapter(attmAdapter);
                            attmMuchList.setVisibility(View.VISIBLE);
                        }
                        // Tapping a file downloads it and then opens it, while the download action
                        // only saves it and reports the folder.
                        attmAdapter.setOnClickAttm(new AttmAdapter.OnClickAttm() {
                            @Override
                            public void clickFile(AttmBean attmBean) {
                                downLoadFile(attmBean, true);
                            }
                        });
                        attmAdapter.setOnDownloadFile(new AttmAdapter.OnDownloadFile() {
                            @Override
                            public void downFile(AttmBean attmBean) {
                                downLoadFile(attmBean, false);
                            }
                        });
                    }
//                    1: 邮件草稿 2: 邮件发件箱 3: 邮件已发送 4: 邮件已接收    _dustbin 5: 垃圾箱
                    star.setVisibility(View.VISIBLE);
                    // The star is first made visible so that a reused fragment shows it again when
                    // the dustbin flag is off. Dustbin mode then hides it.
                    if (dustbin) {
                        type = 5;
                        star.setVisibility(View.GONE);
                    } else {
                        // Server state maps to action mode as 1→4 (send and delete), 2→2 (resend,
                        // forward, delete), and 3 or 4→1 (reply, forward, reply all, delete). Any
                        // other state leaves type unchanged.
                        switch (detailBean.getState()) {
                            case 1:
                                type = 4;
                                break;
                            case 2:
                                type = 2;
                                break;
                            case 3:
                            case 4:
                                type = 1;
                                break;
                        }
                    }
                    // setOper runs before the body is rendered, so the buttons appear even if the
                    // body is large.
                    setOper(type);
                    // 显示内容
                    if (!TextUtils.isEmpty(detailBean.getContextHtml())) {
                        content.setVisibility(View.VISIBLE);
                        contentTV.setVisibility(View.GONE);
                        // JavaScript is turned off before loading, so scripts in the mail HTML do
                        // not run in this bridge-enabled web view.
                        content.getSettings().setJavaScriptEnabled(false);
                        // Wraps the mail's HTML body in a head that declares UTF-8 and a
                        // device-width viewport with zoom disabled, so the text fits the screen
                        // width.
                        content.loadData("<head>\n"
                                        + "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">\n"
                                        + "<meta name=\"apple-mobile-web-app-capable\" content=\"yes\">\n"
                                        + "<meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black-translucent\">\n"
                                        + "<meta name=\"viewport\" content=\"initial-scale=1.0,user-scalable=no,maximum-scale=1,width=device-width\">\n"
                                        + "</head>\n"
                                        + "<body>" + detailBean.getContextHtml() + "</body>",
                                "text/html; charset=UTF-8", null);
                    } else {
                        // Without HTML, the plain-text body is shown in a TextView and the web
                        // view is hidden.
                        content.setVisibility(View.GONE);
                        contentTV.setVisibility(View.VISIBLE);
                        contentTV.setText(detailBean.getContextText());
                    }
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Shows the action buttons that fit the given mode and then reveals the bar. A mode with no
     * matching case (such as 0) leaves the buttons as they were, but the bar still becomes
     * visible.
     */
    private void setOper(int type) {
        // This repeats the dustbin override so that a direct call with another mode cannot show
        // non-dustbin actions for a trashed mail.
        if (dustbin) {
            type = 5;
        }
        switch (type) {
            case 1://inbox
                reply.setVisibility(View.VISIBLE);
                resend.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
                save.setVisibility(View.GONE);
                forward.setVisibility(View.VISIBLE);
                replyAll.setVisibility(View.VISIBLE);
                redo.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                break;
            case 2://sent
                reply.setVisibility(View.GONE);
                resend.setVisibility(View.VISIBLE);
                send.setVisibility(View.GONE);
                save.setVisibility(View.GONE);
                forward.setVisibility(View.VISIBLE);
                replyAll.setVisibility(View.GONE);
                redo.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                break;
            case 4://drafts
                reply.setVisibility(View.GONE);
                resend.setVisibility(View.GONE);
                send.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                forward.setVisibility(View.GONE);
                replyAll.setVisibility(View.GONE);
                redo.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                break;
            case 5://dustbin
                reply.setVisibility(View.GONE);
                resend.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
                save.setVisibility(View.GONE);
                forward.setVisibility(View.GONE);
                replyAll.setVisibility(View.GONE);
                redo.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                break;
        }
        // The bar is revealed only here, after the per-mode visibilities are set.
        bottomOper.setVisibility(View.VISIBLE);
    }

    /**
     * The star state last confirmed by the server: initialised from the detail response and
     * changed only by a successful setstar reply.
     */
    boolean isStar = false;

    /**
     * Posts the desired star state for this mail. The icon and isStar change only in the success
     * callback, so the UI never shows a state the server rejected; errors are ignored.
     */
    private void doSetStar(boolean b) {
        String url1 = App.getInstance().getIP() + "/mail/mail/setstar";
        final boolean starState = b;
        HeaderStringRequest request1 = new HeaderStringRequest(Request.Method.POST, url1, new CustomResonse<String>() {
            // starState is the captured argument, so concurrent taps each apply their own value
            // when their reply arrives, in reply order.
            @Override
            public void onCustomResponse(String response) {
                if (starState) {
                    isStar = true;
                    star.setImageResource(R.mipmap.icon_star);
                } else {
                    isStar = false;
                    star.setImageResource(R.mipmap.icon_star_gray);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The flag is sent as the literal text "true" or "false", with this fragment's
                // mailId in the mailIds field.
                if (starState) {
                    map.put("star", "true");
                }else {
                    map.put("star", "false");
                }

                map.put("mailIds", mailId);
                LogUtils.w(map);
                return map;
            }
        };
        App.getInstance().getRequestQueue().add(request1);
    }

    /**
     * Downloads one attachment into the app's external files folder. isOpen chooses between
     * opening the file after download (true) and only reporting where it was saved (false).
     * Failures show a retry toast with the attachment name.
     */
    private void downLoadFile(final AttmBean attmBean, final boolean isOpen) {
        // The attachment name is URI-encoded because it goes into the query string. The mailId
        // comes from the bean, which may differ from this fragment's mailId.
        String url = App.getInstance().getIP() + "/mail/attachment/download?mailId="
                + attmBean.getMailId() + "&name=" + Uri.encode(attmBean.getAttName());
        // getExternalFilesDir("") names the app-specific external folder. It is created if
        // missing, so the file callback has a target directory.
        final File path = new File(getContext().getExternalFilesDir("").getAbsolutePath());
        if (!path.exists()) {
            path.mkdirs();
        }
        // The local file name is reduced by localFileName to a bare name, so a name holding path
        // parts cannot place the file outside this folder.
        NetUtils.donwLoadFile(url,0, null,null, new FileCallBack(path.getAbsolutePath(), localFileName(attmBean.getAttName())) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());
                Toast.makeText(getContext(), attmBean.getAttName() + "下载失败，请重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(File file, int id) {
                LogUtils.w("文件" + file.getAbsolutePath() + "：下载完成");
                // The success toast for a plain download includes the folder path, while the open
                // path hands the file to CommonUtils.openFiles.
                if (!isOpen){
                    Toast.makeText(getContext(), attmBean.getAttName() + "下载完成，存储在" +path.getAbsolutePath(), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getContext(), "下载中", Toast.LENGTH_SHORT).show();
                    CommonUtils.openFiles(getContext(), file.getAbsolutePath());
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }
        });
    }

    /**
     * Turns an attachment name into a single path segment for local saving. A null name returns
     * null.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        // Backslashes become slashes first, so both separator styles are stripped. "a\\b\\c.txt"
        // and "a/b/c.txt" both give "c.txt".
        String fileName = new File(name.replace('\\', '/')).getName();
        // An empty name, ".", or ".." would point at the folder itself or its parent. Prefixing
        // "_" gives "_", "_." or "_.." as real file names.
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = "_" + fileName;
        }
        return fileName;
    }


    /**
     * Handles back and every bottom action. The shared reply data below is built first, so every
     * action sees the same sender contact, tags and quoted original.
     */
    @OnClick({R.id.toolbar_left_btn, R.id.reply, R.id.resend, R.id.send, R.id.save, R.id.forward, R.id.reply_all, R.id.redo, R.id.delete})
    public void onViewClicked(View view) {
        LogUtils.wtf(detailBean);
        // A tap before the detail arrives cannot build compose data. Only back is honoured and
        // other taps are dropped.
        if (detailBean == null) {
            // details not loaded yet; only back navigation is possible
            if (view.getId() == R.id.toolbar_left_btn) {
                getActivity().onBackPressed();
            }
            return;
        }
        RequestQueue queue = App.getInstance().getRequestQueue();
        MailActivity activity = (MailActivity) getActivity();
        final String email;
        // The current account's email, or empty when the activity has no account bean. Reply all
        // uses it to leave the user out of the recipients.
        if (activity.getCountBean() != null) {
            email = activity.getCountBean().getEmail();
        } else {
            email = "";
        }
        // The sender is always the first contact. Reply uses this list as is, and reply all
        // appends to it.
        List<ContactBean> lists = new ArrayList<>();
        List<String> tagLists = new ArrayList<>();
        ContactBean bean = new ContactBean();
        bean.setRealName(detailBean.getFrom().getPersonal());
        bean.setInnerEmail(detailBean.getFrom().getAddress());
        lists.add(bean);
        // Tag labels are the display name padded with one space on each side. For a sender with no
        // name, getDetail has already put the address there.
        tagLists.add(" " + detailBean.getFrom().getPersonal() + " ");
        List<MailDetailBean.PeopleBean> to = detailBean.getTo();
        // One line per recipient's display name, each followed by a newline; a null list gives an
        // empty block.
        StringBuilder sbTo = new StringBuilder();
        if (to != null){
            for (int i = 0; i < to.size(); i++) {
                sbTo.append(to.get(i).getPersonal() + "\n");
            }
        }
        List<MailDetailBean.PeopleBean> cc = detailBean.getCc();
        StringBuilder sbCc = new StringBuilder();
        if (cc != null){
            for (int i = 0; i < cc.size(); i++) {
                sbCc.append(cc.get(i).getPersonal() + "\n");
            }
        }
        //拼接原邮件
        StringBuilder sbMail = new StringBuilder();
        // The quoted original starts with five newlines to leave room for the user's text, then a
        // dashed header, sender, formatted time and recipients. A copy line is added only when
        // copies exist, then the subject and plain-text body.
        sbMail.append("\n\n\n\n\n------原始邮件------\n"
                + "发件人：" + detailBean.getFrom().getPersonal() + "\n"
                + "发送时间：" + CommonUtils.timeStamp2Date(detailBean.getTime(), "yyyy-MM-dd HH:mm") + "\n"
                + "收件人：" + sbTo.toString() + "\n");
        if (cc != null && cc.size() != 0) {
            sbMail.append("抄送人：" + sbCc.toString() + "\n");
        }
        sbMail.append("主题：" + detailBean.getSubject() + "\n\n\n"
                + detailBean.getContextText()
        );
        // resend has no break and falls into send, so both open the same edit screen.
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.reply:       // 回复
                // Reply addresses only the original sender, with the subject prefixed and the
                // original quoted below.
                FragMailNew reply = new FragMailNew();
                reply.setType(1);
                reply.setReceivers(lists);
                reply.setReceiverTags(tagLists);
                reply.setThemeStr("回复：" + detailBean.getSubject());
                reply.setContextStr(sbMail.toString());
                activity.switchFragment(this, reply, "reply", R.id.activiy_container);
                break;
            case R.id.forward:      // 转发
                // Forward has no receivers and carries over both attachment sources, with the
                // subject prefixed and the original quoted below.
                FragMailNew forward = new FragMailNew();
                forward.setType(2);
                List<AttmBean> files = new ArrayList<>();
                if (detailBean.getMailFiles() != null) {
                    for (int i = 0; i < detailBean.getMailFiles().size(); i++) {
                        AttmBean bean1 = new AttmBean();
                        bean1.setId(detailBean.getMailFiles().get(i).getId());
                        // Forwarded mail files are marked as not including the mail, unlike when
                        // they are listed for download, where the server's flag is kept.
                        bean1.setIncludeMail(false);
                        bean1.setAttName(detailBean.getMailFiles().get(i).getFileName());
                        int a = detailBean.getMailFiles().get(i).getFileName().lastIndexOf(".");
                        bean1.setType(detailBean.getMailFiles().get(i).getFileName().substring(a + 1, detailBean.getMailFiles().get(i).getFileName().length()));
                        files.add(bean1);
                    }
                }
                if (detailBean.getAttachments() != null) {
                    for (int i = 0; i < detailBean.getAttachments().size(); i++) {
                        AttmBean bean1 = new AttmBean();
                        bean1.setMailId(detailBean.getAttachments().get(i).getMailId());
                        bean1.setAttName(detailBean.getAttachments().get(i).getAttName());
                        int c = detailBean.getAttachments().get(i).getAttName().lastIndexOf(".");
                        bean1.setType(detailBean.getAttachments().get(i).getAttName().substring(c + 1, detailBean.getAttachments().get(i).getAttName().length()));
                        files.add(bean1);
                    }
                }
                forward.setFiles(files);
                forward.setThemeStr("转发：" + detailBean.getSubject());
                forward.setContextStr(sbMail.toString());
                activity.switchFragment(this, forward, "reply", R.id.activiy_container);
                break;
            case R.id.reply_all:    // 回复全部
                // Reply all starts from the sender and adds every recipient and copy whose address
                // is neither the sender's nor the user's own.
                FragMailNew replyAll = new FragMailNew();
                replyAll.setType(3);
                if (detailBean.getTo() != null) {
                    for (int i = 0; i < detailBean.getTo().size(); i++) {
                        // Example: from a, to [a, me, b], cc [c], with the account me, gives
                        // receivers a, b, c. A person in both the to and cc lists is added twice,
                        // since there is no duplicate check.
                        if (!detailBean.getTo().get(i).getAddress().equals(detailBean.getFrom().getAddress())
                                && !email.equals(detailBean.getTo().get(i).getAddress())) {
                            ContactBean bean1 = new ContactBean();
                            bean1.setRealName(detailBean.getTo().get(i).getPersonal());
                            bean1.setInnerEmail(detailBean.getTo().get(i).getAddress());
                            lists.add(bean1);
                            tagLists.add(" " + detailBean.getTo().get(i).getPersonal() + " ");
                        }
                    }
                }
                if (detailBean.getCc() != null) {
                    for (int i = 0; i < detailBean.getCc().size(); i++) {
                        if (!detailBean.getCc().get(i).getAddress().equals(detailBean.getFrom().getAddress())
                                && !email.equals(detailBean.getCc().get(i).getAddress())) {
                            ContactBean bean1 = new ContactBean();
                            bean1.setRealName(detailBean.getCc().get(i).getPersonal());
                            bean1.setInnerEmail(detailBean.getCc().get(i).getAddress());
                            lists.add(bean1);
                            tagLists.add(" " + detailBean.getCc().get(i).getPersonal() + " ");
                        }
                    }
                }
                replyAll.setReceivers(lists);
                replyAll.setReceiverTags(tagLists);
                replyAll.setThemeStr("回复：" + detailBean.getSubject());
                replyAll.setContextStr(sbMail.toString());
                activity.switchFragment(this, replyAll, "reply", R.id.activiy_container);
                break;
            // This only logs, then continues into the send case below.
            case R.id.resend:
                Log.e("resend===", "单击编辑重发");
            case R.id.send:
                FragMailNew send = new FragMailNew();
                // The compose type comes from the caller's send-pre flag, not from the mail's
                // state.
                if (isSendPre) {
                    send.setType(5);
                }else {
                    send.setType(4);
                }
                List<ContactBean> toLists = new ArrayList<>();
                List<String> toTagLists = new ArrayList<>();
                if (detailBean.getTo() != null) {
                    for (int i = 0; i < detailBean.getTo().size(); i++) {
                        ContactBean bean1 = new ContactBean();
                        bean1.setRealName(detailBean.getTo().get(i).getPersonal());
                        bean1.setInnerEmail(detailBean.getTo().get(i).getAddress());
                        toLists.add(bean1);
                        // Unlike reply, the edit screen's tags are the raw addresses rather than
                        // padded names.
                        toTagLists.add(bean1.getInnerEmail());
                    }
                }
                send.setReceivers(toLists);
                send.setReceiverTags(toTagLists);
                List<ContactBean> ccLists = new ArrayList<>();
                List<String> ccTagLists = new ArrayList<>();
                if (detailBean.getCc() != null) {
                    for (int i = 0; i < detailBean.getCc().size(); i++) {
                        ContactBean bean1 = new ContactBean();
                        bean1.setRealName(detailBean.getCc().get(i).getPersonal());
                        bean1.setInnerEmail(detailBean.getCc().get(i).getAddress());
                        ccLists.add(bean1);
                        ccTagLists.add(bean1.getInnerEmail());
                    }
                }
                send.setCopys(ccLists);
                send.setCopyTags(ccTagLists);

                List<AttmBean> attachFiles = new ArrayList<>();
                if (detailBean.getMailFiles() != null) {
                    for (int i = 0; i < detailBean.getMailFiles().size(); i++) {
                        AttmBean bean1 = new AttmBean();
                        bean1.setId(detailBean.getMailFiles().get(i).getId());
                        bean1.setIncludeMail(false);
                        bean1.setAttName(detailBean.getMailFiles().get(i).getFileName());
                        int a = detailBean.getMailFiles().get(i).getFileName().lastIndexOf(".");
                        bean1.setType(detailBean.getMailFiles().get(i).getFileName().substring(a + 1, detailBean.getMailFiles().get(i).getFileName().length()));
                        attachFiles.add(bean1);
                    }
                }
                if (detailBean.getAttachments() != null) {
                    for (int i = 0; i < detailBean.getAttachments().size(); i++) {
                        AttmBean bean1 = new AttmBean();
                        bean1.setMailId(detailBean.getAttachments().get(i).getMailId());
                        bean1.setAttName(detailBean.getAttachments().get(i).getAttName());
                        int a = detailBean.getAttachments().get(i).getAttName().lastIndexOf(".");
                        bean1.setType(detailBean.getAttachments().get(i).getAttName().substring(a + 1, detailBean.getAttachments().get(i).getAttName().length()));
                        attachFiles.add(bean1);
                    }
                }
                // Passing the mail id lets the edit screen work on this mail instead of a new one.
                // It is skipped when the id is empty.
                if (!TextUtils.isEmpty(detailBean.getId())) {
                    send.setMailId(detailBean.getId());
                }
                send.setFiles(attachFiles);
                send.setThemeStr(detailBean.getSubject());
                // The body is the original plain text without any quoted header, since the same
                // mail is being edited again.
                send.setContextStr(detailBean.getContextText());
                activity.switchFragment(this, send, "edit", R.id.activiy_container);
                break;
            case R.id.redo://restore
                // Restore posts this mail's id and, on success, leaves the screen if the fragment
                // is still attached. A failed restore stays silent and keeps the screen open.
                String attUrlComfirm = App.getInstance().getIP() + "/mail/mail/restore";
                HeaderStringRequest requestOne = new HeaderStringRequest(Request.Method.POST, attUrlComfirm,
                        new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String response) {
                                if (getActivity() != null) {
                                    getActivity().onBackPressed();
                                }
                            }
                        }, new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("mailIds", mailId);
                        LogUtils.w(map);
                        return map;
                    }
                };
                queue.add(requestOne);
                break;
            case R.id.delete:       // 删除
                String deleteMsg;
                // The prompt follows the mode: in dustbin mode (5) it warns of permanent deletion,
                // otherwise it asks about moving the mail to the dustbin.
                if (type == 5){
                    deleteMsg = "删除邮件后，邮件将不能恢复，是否永久删除？";
                }else {
                    deleteMsg = "是否将此邮件放入垃圾箱？";
                }
                // The delete request is sent only from the dialog's confirm callback, so
                // cancelling sends nothing.
                SelectDialog.show(getContext(), "提示", deleteMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String attUrlComfirm = App.getInstance().getIP() + "/mail/mail/delete";
                        HeaderStringRequest requestTwo = new HeaderStringRequest(Request.Method.POST, attUrlComfirm,
                                new CustomResonse<String>() {
                                    @Override
                                    public void onCustomResponse(String response) {
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        }
                                    }
                                }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError error) {

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> map = new HashMap<String, String>();
                                // realDelete repeats the same type check as the prompt, so the
                                // request always matches what the user confirmed. It is true only
                                // in dustbin mode.
                                if (type == 5){
                                    map.put("realDelete", "true");
                                }else {
                                    map.put("realDelete", "false");
                                }
                                map.put("mailIds", mailId);
                                LogUtils.w(map);
                                return map;
                            }
                        };
                        App.getInstance().getRequestQueue().add(requestTwo);
                    }
                });
                break;
        }
    }
}
