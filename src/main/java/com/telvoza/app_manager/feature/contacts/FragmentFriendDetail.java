/*
 * Shows one contact's detail screen and the actions offered on it. The hosting code passes the
 * contact's id, a type flag, an organization name and optionally a ContactBean through the setters
 * before initViews runs. initViews sets the toolbar menu's visibility and starts an asynchronous
 * detail request. That response fills the shared user and isFriend fields, and the later click
 * handlers read both to offer deleting or adding the friend, dialing either phone number, opening
 * a chat or opening the mail screen. Deleting posts to the server, posts a sticky refresh event
 * for the contacts home and navigates back.
 */
package com.telvoza.app_manager.feature.contacts;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.data.model.bean.event.ApiEvent;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.feature.inner.mail.MailActivity;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FragmentFriendDetail extends BaseFragment {
    @BindView(R.id.toolbar_right_btn)
    ImageView more;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.mail)
    TextView mail;
    @BindView(R.id.sendMsg)
    LinearLayout sendMsg;
    @BindView(R.id.dial)
    LinearLayout dial;
    @BindView(R.id.sendMail)
    LinearLayout sendMail;
    @BindView(R.id.second_phone_layout)
    RelativeLayout secondPhoneLayout;
    @BindView(R.id.second_phone_divier)
    View secondViewDivider;
    @BindView(R.id.second_phone)
    TextView secondPhone;
    @BindView(R.id.three_organie_layout)
    RelativeLayout threeOrganieLayout;
    @BindView(R.id.three_organie_divier)
    View threeViewDivider;
    @BindView(R.id.three_organie)
    TextView threeOrganie;
    @BindView(R.id.deal_ll)
    LinearLayout deal_ll;
    /**
     * Filled only by a successful detail response and null until then; the add-friend handler
     * checks for null before using it.
     */
    User user;


    /**
     * Assigned in getDetail from the app-wide queue and reused by doDelete, so doDelete relies on
     * getDetail having run first.
     */
    RequestQueue queue;

    /**
     * Id of the contact on screen: appended to the detail URL, compared with the logged-in id to
     * hide the menu, passed to the mail screen and sent as friendId when deleting.
     */
    String userId = "";
    /**
     * Comes only from the setter, never from the server response; an empty value hides the
     * organization row and its divider.
     */
    private String organizeName="";
    private String myEmail="";
    /**
     * A value of 1 hides the toolbar menu button whatever the friendship status is.
     */
    private int type = 0;

    /**
     * True only when the detail response's status is "1"; the toolbar menu reads it to choose
     * between the delete entry and the add entry.
     */
    boolean isFriend = false;
    /**
     * Optional; when it carries an inner email, that address is handed to the mail screen.
     */
    private ContactBean contactBean;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_friend_detail;
    }

    @Override
    public void initViews() {

        // The action row stays hidden until the detail response decides whether it applies to this
        // contact.
        deal_ll.setVisibility(View.GONE);
        // Type 1 and the logged-in user's own entry both lose the menu, so neither can reach the
        // add or delete options.
        if (type==1 || userId.equals(App.getInstance().getUserId_2())){
            more.setVisibility(View.GONE);
        }else {
            more.setVisibility(View.VISIBLE);
        }

        // The request is asynchronous, so the views show their layout defaults until the response
        // arrives.
        getDetail();

        // Both phone rows share telAlert, which reads the number from the tapped TextView when an
        // option is picked, not when the listener is set.
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telAlert(tel);
            }
        });

        secondPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telAlert(secondPhone);
            }
        });

    }

    /**
     * Index 0 copies the TextView's current text to the clipboard and shows a toast; index 1 calls
     * that text. Without CALL_PHONE it only requests the permission with request code 1 and places
     * no call, so the user has to pick the option again once it is granted.
     */
    private void telAlert(final TextView tv ) {
        List<String> list = new ArrayList<>();
        list.add("复制号码");
        list.add("拨打电话");
        BottomMenu.show((AppCompatActivity) getActivity(), list, new com.kongzue.dialog.listener.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                switch (index) {
                    case 0:
                        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(tv.getText());
                        Toast.makeText(getContext(), "已复制", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + tv.getText()));
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends a GET to /userManager/contacts/detail/{userId} on the app's base address. On code 200
     * the data holds a user object, a status string and an optional isDept boolean that defaults
     * to false. The action row is hidden only when both isDept and isFriend are false; for example
     * status "0" with isDept true still shows it. Any other code shows the server's message, and
     * the error listener does nothing, so a failed request leaves the layout as it was.
     */
    private void getDetail() {
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/contacts/detail/" + userId, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                if (responseBean.getCode() == 200) {
                    user = JsonParseUtil.getBean(JsonParseUtil.getString(responseBean.getData(), "user"), User.class);
                    String status = JsonParseUtil.getString(responseBean.getData(), "status");
                    Boolean isDept = JsonParseUtil.getBoolean(responseBean.getData(), "isDept", false);
                    if (status.equals("1")) {
                        isFriend = true;
                    } else {
                        isFriend = false;
                    }
                    if (!isDept && !isFriend) {
                        deal_ll.setVisibility(View.GONE);
                    } else {
                        deal_ll.setVisibility(View.VISIBLE);
                    }

                    name.setText(user.getRealName());
                    tel.setText(user.getPhone());
                    mail.setText(user.getEmail());
                    // The second phone row and its divider are shown or hidden together, and only
                    // a non-empty second number shows them.
                    if (!TextUtils.isEmpty(user.getSecondPhone())) {
                        secondViewDivider.setVisibility(View.VISIBLE);
                        secondPhoneLayout.setVisibility(View.VISIBLE);
                        secondPhone.setText(user.getSecondPhone());
                    } else {
                        secondViewDivider.setVisibility(View.GONE);
                        secondPhoneLayout.setVisibility(View.GONE);
                    }
                    // The organization row uses the name given to the setter, not anything in the
                    // response.
                    if (!TextUtils.isEmpty(organizeName)) {
                        threeViewDivider.setVisibility(View.VISIBLE);
                        threeOrganieLayout.setVisibility(View.VISIBLE);
                        threeOrganie.setText(organizeName);
                    } else {
                        threeViewDivider.setVisibility(View.GONE);
                        threeOrganieLayout.setVisibility(View.GONE);
                    }

                    // The image path is relative and is prefixed with the base address, so
                    // "/img/a.png" loads from that address followed by "/img/a.png"; with no path
                    // the placeholder stays.
                    if (!TextUtils.isEmpty(user.getHeadImage())) {
                        GlideApp.with(getContext()).load(App.getInstance().getIP() + user.getHeadImage()).
                                centerCrop().fitCenter().into(ivHeader);
                    }

                    // 0 selects the male icon and 1 the female icon; any other value leaves the
                    // layout's icon unchanged.
                    switch (user.getSex()) {
                        case 0:
                            ivSex.setImageResource(R.mipmap.man);
                            break;
                        case 1:
                            ivSex.setImageResource(R.mipmap.woman);
                            break;
                    }
                } else {
                    Toast.makeText(getContext(), responseBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        // Stored in the field so doDelete can add its request to the same queue.
        queue = App.getInstance().getRequestQueue();
        queue.add(stringRequest);
    }


    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View view) {

    }

    /**
     * The binding class wires these five ids to this method, each through a debouncing click
     * listener.
     */
    @OnClick({R.id.toolbar_right_btn, R.id.toolbar_left_btn, R.id.sendMail, R.id.sendMsg, R.id.dial})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The menu has a single entry, so the handlers ignore the index and react to any pick.
            case R.id.toolbar_right_btn:
                if (isFriend) {
                    List<String> list = new ArrayList<>();
                    list.add("删除好友");
                    BottomMenu.show((AppCompatActivity) getActivity(), list, new com.kongzue.dialog.listener.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // Deletion runs only through this confirmation dialog's listener,
                            // never straight from the menu.
                            SelectDialog.show(getContext(), "提示", "是否删除好友？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    doDelete();
                                }
                            });
                        }
                    });
                } else {
                    List<String> list = new ArrayList<>();
                    list.add("添加好友");
                    BottomMenu.show((AppCompatActivity) getActivity(), list, new com.kongzue.dialog.listener.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // Taps made before the detail response arrives do nothing, because the
                            // verify screen needs the contact's user id.
                            if (user == null) {
                                return;
                            }
                            // The hosting activity is cast to ContactsActivity, and the verify
                            // fragment, given the contact's id, takes this fragment's place in
                            // contacts_container.
                            ContactsActivity contactsActivity = (ContactsActivity) getActivity();
                            FragmentVerify fragmentVerify = new FragmentVerify();
                            fragmentVerify.setUserid(user.getUserId());
                            contactsActivity.switchFragment(FragmentFriendDetail.this, fragmentVerify,
                                    "fragmentVerify", R.id.contacts_container);
                        }
                    });
                }
                break;
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            // Without CALL_PHONE this only requests the permission. With only one number it calls
            // that number straight away; when there is a second number it lists both, index 0
            // being the main phone and index 1 the second.
            case R.id.dial:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    if (TextUtils.isEmpty(user.getSecondPhone())) {
                        Uri _uri = Uri.parse("tel:" + user.getPhone());
                        Intent _intent = new Intent(Intent.ACTION_CALL);
                        _intent.setData(_uri);
                        startActivity(_intent);
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(user.getPhone());
                        list.add(user.getSecondPhone());
                        BottomMenu.show((AppCompatActivity) getActivity(), list, new com.kongzue.dialog.listener.OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                Uri uri = null;
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                switch (index) {
                                    case 0:
                                        uri = Uri.parse("tel:" + user.getPhone());
                                        break;
                                    case 1:
                                        uri = Uri.parse("tel:" + user.getSecondPhone());
                                        break;
                                }
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                    }
                }
                break;
            case R.id.sendMsg:
                Intent chatIntent = new Intent(getContext(), ChatActivity.class);
                // Opens a one-to-one chat, not a group chat, keyed by the contact's user id.
                chatIntent.putExtra("IS_GROUP", false);
                chatIntent.putExtra("INTENT_DATA", user.getUserId());
                startActivity(chatIntent);
                break;
            case R.id.sendMail:
                // The toast shows on every tap, but the mail screen opens only when the login
                // state is 0. It receives this contact's id, an IS_CONSTACTS flag of "1" and, if
                // the bean has one, the inner email.
                Toast.makeText(getContext(), "发邮件", Toast.LENGTH_SHORT).show();
                if (App.getInstance().getUserLoginState()==0){
                    Intent intent = new Intent(getContext(), MailActivity.class);
                    intent.putExtra("IS_CONSTACTS", "1");
                    intent.putExtra("userId",userId);
                    if (contactBean!=null && contactBean.getInnerEmail()!=null){
                        intent.putExtra("email",contactBean.getInnerEmail());
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts JSON with userId taken from the user_manager preferences (empty string if absent) and
     * friendId set to this contact, sent to /userManager/contacts/delete. On code 200 the sticky
     * ApiEvent is kept by EventBus, so the contacts home gets the refresh even if it subscribes
     * later; the screen then shows a tip and goes back. Any other code shows a failure toast.
     */
    private void doDelete() {
        Map<String, String> params = new HashMap<>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        params.put("userId", sharedPreferences.getString("login_user_id", ""));
        params.put("friendId", userId);
        JSONObject jsonObject = new JSONObject(params);
        HeaderJSONRequest headerJSONRequest = new HeaderJSONRequest(Request.Method.POST, App.getInstance().getIP() + "/userManager/contacts/delete", jsonObject, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                if (responseBean.getCode() == 200) {
                    ContactsActivity contactsActivity = (ContactsActivity) getActivity();
                    EventBus.getDefault().postSticky(new ApiEvent("FragmentContactsHome", "flush"));
                    TipDialog.show(getContext(), "删除成功", 2);
                    contactsActivity.onBackPressed();
                } else {
                    Toast.makeText(getContext(), "删除失败，请重试", Toast.LENGTH_LONG).show();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        // Uses the queue stored by getDetail, so it fails if getDetail never ran.
        queue.add(headerJSONRequest);
    }

    /**
     * Must be called before initViews, which reads userId for the menu check and the detail URL.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Must also be set before initViews, since the menu's visibility is decided only there.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Read when the detail response arrives, so setting it before then is enough.
     */
    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setMyEmail(String myEmail) {
        this.myEmail = myEmail;
    }

    public void setContactBean(ContactBean contactBean){
        this.contactBean = contactBean;
    }

}
