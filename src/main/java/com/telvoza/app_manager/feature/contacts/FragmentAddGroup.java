/*
 * Shows the signed-in user's contacts as a checkable list and creates a private group chat from
 * the ones picked. initViews sets the toolbar texts and hooks the letter index bar, then calls
 * getContacts. getContacts downloads the friends list, sorts it and installs the
 * SelectContactsAdapter that the save click later reads. On save, each checked row becomes a
 * member and the current user is appended as owner. The name and a three-member minimum are
 * checked before the group is created through the chat UI kit. A successful creation opens the new
 * group chat.
 */
package com.telvoza.app_manager.feature.contacts;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.QuickIndexBar;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.utils.Cn2Spell;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatInfo;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupMemberInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.contact.model.ContactInfoBean;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.utils.AppMainConfig;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * The contacts field stays null until the friends request succeeds, and selectContactsAdapter
 * stays null until then too; both the index bar and the save handler check for that before using
 * them.
 */
public class FragmentAddGroup extends BaseFragment {
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_title_tv)
    TextView titleTv;
    @BindView(R.id.group_title)
    TextView groupTitle;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.edit_group_name)
    RelativeLayout editGroupName;
    @BindView(R.id.hint)
    View hint;
    @BindView(R.id.list_hint)
    TextView listHint;
    @BindView(R.id.contact_list)
    ListView contactList;
    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;
    @BindView(R.id.currentWord)
    TextView currentWord;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    SelectContactsAdapter selectContactsAdapter;

    private ContactInfo contacts;
    /**
     * Rebuilt from scratch on every save click, so members left over from a failed attempt never
     * carry into the next one.
     */
    private ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();
    /**
     * True while the floating letter is shown or growing, so repeated touches only start the grow
     * animation once.
     */
    private boolean isScale = false;
    private Handler handler = new Handler();

    @Override
    public void initViews() {
        groupName.setHint("请输入群名称");
        titleTv.setText("创建群组");
        groupTitle.setText("群名称");
        // Caps the group name input using MyInputFilter with a limit of 20.
        groupName.setFilters(new InputFilter[]{new MyInputFilter(20)});
        // This wait dialog stays up until getContacts dismisses it, whether the request succeeds,
        // fails or is never sent because there is no network.
        WaitDialog.show(getContext(), "");
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String s) {
                // Jumps to the first row whose initChar matches the touched letter; the list must
                // already be sorted by that letter for this to land on the start of the section.
                for (int i = 0; contacts != null && i < contacts.rows.size(); i++) {
                    String str = contacts.rows.get(i).initChar;
                    if (s.equals(str)) {
                        contactList.setSelection(i);
                        break;
                    }
                }
                // "#" has no matching initChar of its own, so it scrolls back to the top of the
                // list.
                if (s.equals("#")) {
                    contactList.setSelection(0);
                }
                showCurrentWord(s);
            }
        });

        // Starts the floating letter at zero scale so it is invisible until the first touch on the
        // index bar.
        ViewHelper.setScaleX(currentWord, 0.0f);
        ViewHelper.setScaleY(currentWord, 0.0f);

        getContacts();
    }

    /**
     * 显示中间大的字母
     */
    protected void showCurrentWord(String s) {
        currentWord.setText(s);

        // 动画 缩放效果
        if (!isScale) {
            isScale = true;
            // 属性动画
            ViewPropertyAnimator.animate(currentWord).scaleX(1.0f).setInterpolator(new OvershootInterpolator())
                    .setDuration(450).start();
            ViewPropertyAnimator.animate(currentWord).scaleY(1.0f).setInterpolator(new OvershootInterpolator())
                    .setDuration(450).start();
        }

        // Each touch cancels the pending hide and schedules a new one 1500 ms later. While the
        // finger keeps moving across letters the view stays visible, and it shrinks 1.5 s after
        // the last touch.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 属性动画
                ViewPropertyAnimator.animate(currentWord).scaleX(0.0f).setDuration(450).start();
                ViewPropertyAnimator.animate(currentWord).scaleY(0.0f).setDuration(450).start();
                isScale = false;
            }
        }, 1500);
    }

    /**
     * Filled from shared preferences by getContacts and used only to build the friends URL.
     */
    java.lang.String userId = "";

    // 同事录
    private void getContacts() {
        if (NetUtils.isNetworkConnected(getContext())) {
            // An empty string is used when no login id is stored, and the request is still sent
            // with it.
            userId = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("login_user_id", "");
            java.lang.String url = App.getInstance().getIP() + "/userManager/contacts/friends/" + userId;
            HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url,
                    new CustomResonse<java.lang.String>() {
                        @Override
                        public void onCustomResponse(java.lang.String result) {
                            ResponseBean responseBean = JsonParseUtil.getBean(result, ResponseBean.class);
                            // Wraps the "friends" array from the response data as {"rows":[...]}
                            // so fastjson can map it straight onto ContactInfo.rows.
                            java.lang.String des_result = "{\"rows\":" + JsonParseUtil.getString(responseBean.getData(), "friends") + "}";
                            contacts = JSON.parseObject(des_result, ContactInfo.class);
                            // Derives the index letter and the pinyin initials from each contact's
                            // real name. The index bar and the sort below rely on these values.
                            for (int i = 0; i < contacts.rows.size(); i++) {
                                java.lang.String name = contacts.rows.get(i).getRealName();
                                contacts.rows.get(i).setInitChar(Cn2Spell.getPinYinFirstLetter(name));
                                contacts.rows.get(i).setAllChar(Cn2Spell.getPinYinHeadChar(name));
                                contacts.rows.get(i).setFuzzyChar(Cn2Spell.getPinYinHeadChar(name));
                            }
                            contacts.reset();
                            // The sort runs after initChar is filled, so rows come out grouped by
                            // letter, which the index-bar lookup depends on.
                            Collections.sort(contacts.rows);
                            // The adapter wraps the same ContactInfo whose row order the save
                            // handler uses. The checked map's indices therefore line up with
                            // contacts.rows positions.
                            selectContactsAdapter = new SelectContactsAdapter(getContext(), contacts, 1);
                            contactList.setAdapter(selectContactsAdapter);
                            selectContactsAdapter.notifyDataSetChanged();
                            WaitDialog.dismiss();
                        }
                    }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                    WaitDialog.dismiss();
                }
            });
            App.getInstance().getRequestQueue().add(stringRequest);

        } else {
            WaitDialog.dismiss();
        }
    }

    public void setData(java.lang.String data) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_add_group;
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


    @OnClick({R.id.toolbar_left_btn, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.save:
                // Nothing can be selected before the contacts have loaded, so the click is ignored
                // until then.
                if (selectContactsAdapter == null) {
                    break;
                }
                Map checked = selectContactsAdapter.getChecked();
                mMembers.clear();
                // Runs one extra pass: indices 0 to size-1 read the checked flags, and the final
                // index appends the current user. The map is looked up by each row index, so it
                // must hold a Boolean for every index in that range.
                for (int i = 0; i < checked.size() + 1; i++) {
                    ContactInfoBean bean = new ContactInfoBean();
                    GroupMemberInfo member = new GroupMemberInfo();
                    if (i == checked.size()) {
                        bean.setIdentifier(App.getInstance().getUserId_2());
                        Log.e("groupAdd======", App.getInstance().getUserId_2());
                        member.setAccount(bean.getIdentifier());
                        // 300 marks the current user, who is also set as owner below; picked
                        // contacts get 200.
                        member.setMemberType(300);
                        mMembers.add(member);
                    } else {
                        if ((Boolean) checked.get(i)) {
                            // Checked rows without an id are skipped silently, so they do not
                            // count toward the minimum.
                            if (contacts.rows.get(i).getId() != null) {
                                bean.setIdentifier(contacts.rows.get(i).getId());
                                member.setAccount(bean.getIdentifier());
                                member.setMemberType(200);
                                mMembers.add(member);
                            }
                        }
                    }
                }
                // The name check comes first, so an empty name is reported even when too few
                // members are picked.
                if (TextUtils.isEmpty(groupName.getText().toString().trim())) {

                    TipDialog.show(getContext(), "请输入群名称", 0);
                } else {
                    // The count includes the current user. For example, a map of 4 rows with 2
                    // checked gives 2 + 1 = 3 members, so the group is created; only 1 checked
                    // gives 2 members and shows the tip.
                    if (mMembers.size() < 3) {
                        TipDialog.show(getContext(), "群组成员人数不少于3人", 0);
                    } else {
                        WaitDialog.show(getActivity(), "请稍等");
                        GroupChatInfo groupInfo = new GroupChatInfo();
                        java.lang.String mGroupName = groupName.getText().toString().trim();
                        groupInfo.setChatName(mGroupName);
                        groupInfo.setGroupName(mGroupName);
                        groupInfo.setMemberDetails(mMembers);
                        groupInfo.setGroupType("Private");
                        groupInfo.setJoinType(0);
                        groupInfo.setOwner(App.getInstance().getUserId_2());
                        groupInfo.setNotice("此处加载群公告");
                        // The group icon URL is the configured "IP" value, or a built-in fallback
                        // when none is stored, followed by a fixed default image path.
                        java.lang.String default_face_url = AppMainConfig.getShareContent("app_configuration").getString("IP", "https://api.server.example") + "/im/image/group/face/default.png";
                        groupInfo.setIconUrl(default_face_url);
                        GroupChatManager.getInstance().createGroupChat(groupInfo, new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                WaitDialog.dismiss();
                                MessageInfo messageInfo = (MessageInfo) data;
                                // The returned MessageInfo's peer is used as the id of the new
                                // group when opening its chat. The hosting activity is then
                                // finished, so back does not return here.
                                ChatActivity.startGroupChat(getActivity(), messageInfo.getPeer());
                                getActivity().finish();
                            }

                            @Override
                            public void onError(java.lang.String module, int errCode, java.lang.String errMsg) {
                                UIUtils.toastLongMessage("createGroupChat fail:" + errCode + "=" + errMsg);
                                WaitDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }
}
