/*
 * Shows the user's contacts as a list under a header of new-friend, group and organization rows,
 * with a letter index bar and a letter bubble for jumping through the list. The `type` field sets
 * what a contact tap does: 3 returns the contact as a card to the calling activity, 2 forwards
 * `messageInfoCopy` to that contact in a chat, and any other value opens the friend detail.
 * `initViews` reads `type` to hide header rows, so `setType` has to run before the view is built.
 * Contacts come from `getContactsAndCache`, which loads from the server and rewrites the local
 * greenDAO cache when online, and reads that cache when offline. An EventBus "flush" event reruns
 * the load.
 */
package com.telvoza.app_manager.feature.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.ContactBeanDao;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.CustomToolBar;
import com.telvoza.app_manager.custom_view.QuickIndexBar;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.ApiEvent;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.utils.Cn2Spell;
import com.telvoza.app_manager.utils.CommomDialog;
import com.telvoza.app_manager.utils.GreenDaoUtil;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.telvoza.app_manager.utils.ShareUtils;
import com.telvoza.app_manager.utils.ToastUtil;
import com.kongzue.dialog.v2.WaitDialog;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.Query;

public class FragmentContactsHome extends BaseFragment {

    @BindView(R.id.contact_list)
    ListView contactList;
    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;
    @BindView(R.id.currentWord)
    TextView currentWord;

    /**
     * Header views. ButterKnife does not bind these; `initViews` looks them up from `convertView`
     * after the header is inflated.
     */
    RelativeLayout newFriend;
    TextView newCount;
    RelativeLayout group;
    TextView groupCount;
    RelativeLayout organizeContacts;

    CustomToolBar container;

    @BindView(R.id.toolbar_right_tv) TextView add;
    @BindView(R.id.search) RelativeLayout searchLayout;
    @BindView(R.id.toolbar_left_btn) ImageView back;
    TextView organizeTitleTv;

    ContactsListAdapter contactsListAdapter;
    /**
     * Pending friend-request count from the last server load; it drives the badge on the
     * new-friend row.
     */
    int newCountInt = 0;
    /**
     * Stays null until the first load finishes. Index i in `rows` is list position i plus the
     * header count.
     */
    private ContactInfo contacts;

    /**
     * 0 by default. The values 2 and 3 switch the header layout and the contact-tap action in
     * `initViews`.
     */
    private int type=0;

    /**
     * True while the letter bubble is shown, so repeated letter touches don't restart the grow
     * animation.
     */
    private boolean isScale=false;
    /**
     * Posts the delayed hide of the letter bubble; `showCurrentWord` clears its pending callbacks
     * each time.
     */
    private Handler handler=new Handler();

    /**
     * The message being forwarded when `type` is 2. It is passed on to the group, organization and
     * search screens so they can forward it too.
     */
    private MessageInfoCopy messageInfoCopy;
    public void setMessageInfoCopy(MessageInfoCopy messageInfoCopy) {
        this.messageInfoCopy = messageInfoCopy;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_contacts_home;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        /**
         * 新的好友、群组、组织联系人点击功能
         */
        View headerView = getLayoutInflater().inflate(R.layout.contacts_header, null);
        // The header takes list position 0, so contact positions are shifted by one; the item
        // handler below subtracts 1 to index `contacts.rows`.
        contactList.addHeaderView(headerView);
        // Every completed load path dismisses this dialog: the 200 response, the network error and
        // the offline cache read.
        WaitDialog.show(getContext(), "加载中");
        newFriend = (RelativeLayout) convertView.findViewById(R.id.new_friend);
        newCount = (TextView) convertView.findViewById(R.id.new_count);
        group = (RelativeLayout) convertView.findViewById(R.id.group);
        groupCount = (TextView) convertView.findViewById(R.id.group_count);
        organizeContacts = (RelativeLayout) convertView.findViewById(R.id.organize_contacts);
        organizeTitleTv = (TextView) convertView.findViewById(R.id.organize_title_tv);
        container = (CustomToolBar) convertView.findViewById(R.id.contacts_container);

        // Card mode hides new friends, groups and the add button. Forward mode (`type` 2) hides
        // new friends and add but keeps groups, so the message can go to a group.
        if(type==3){
            newFriend.setVisibility(View.GONE);
            group.setVisibility(View.GONE);

            organizeTitleTv.setText("组织联系人");
            add.setVisibility(View.GONE);
        }

        if(type==2){
            newFriend.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);

            organizeTitleTv.setText("组织联系人");
            add.setVisibility(View.GONE);
        }
        Log.e("type======",type+"");
        //新朋友
        newFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These handlers assume the hosting activity is a `ContactsActivity`; the cast
                // fails under any other host.
                ContactsActivity activity=(ContactsActivity)getActivity();
                FragmentNewFriend fragmentNewFriend=new FragmentNewFriend();
                // `userId` is only set in the online branch of `getContactsAndCache`, so after an
                // offline load it is still the empty string.
                fragmentNewFriend.setUserId(userId);
                activity.switchFragment(FragmentContactsHome.this,fragmentNewFriend,"fragmentNewFriend",R.id.contacts_container);
            }
        });
        //群组
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsActivity activity=(ContactsActivity)getActivity();
                if(type==2){//转发消息到联系人
                    IMFragmentContactGroup fragment=new IMFragmentContactGroup();
                    fragment.setMessageInfoCopy(messageInfoCopy);
                    activity.switchFragment(FragmentContactsHome.this,fragment,"imfragmentContactGroup",R.id.contacts_container);
                }else{
                    IMFragmentContactGroup fragment = new IMFragmentContactGroup();
                    activity.switchFragment(FragmentContactsHome.this,fragment,"imfragmentContactGroup",R.id.contacts_container);
                }

            }
        });
        //组织联系人
        organizeContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ContactsActivity activity=(ContactsActivity)getActivity();
                FragOrganizeHome fragOrganizeHome=new FragOrganizeHome();
               // The organization screen gets the same `type` so a pick there acts in the same
               // card or forward mode.
               fragOrganizeHome.setType(type);
                if(messageInfoCopy!=null){
                    fragOrganizeHome.setMessageInfoCopy(messageInfoCopy);
                }

                activity.switchFragment(FragmentContactsHome.this,fragOrganizeHome,"fragOrganizeHome",R.id.contacts_container);
            }
        });

        //联系人的点击
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactsActivity activity=(ContactsActivity)getActivity();
               if(type==3){//跳转发名片
                   // Example: tapping the third contact gives position 3, which maps to `rows`
                   // index 2.
                   showPerInfoCardDialog(contacts.rows.get(position-1));

                }else if(type==2){//转发消息给联系人
                   sendMessage(contacts.rows.get(position-1));
               } else{//好友列表进入好友详情
                    FragmentFriendDetail fragmentFriendDetail = new FragmentFriendDetail();
                    fragmentFriendDetail.setUserId(contacts.rows.get(position-1).getId());
                    fragmentFriendDetail.setMyEmail(contacts.rows.get(position-1).getEmail());
                    fragmentFriendDetail.setContactBean(contacts.rows.get(position-1));
                    activity.switchFragment(FragmentContactsHome.this,fragmentFriendDetail,"fragmentFriendDetail",R.id.contacts_container);
                }
            }
        });

        //快速索引点击效果
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(java.lang.String letter) {
                // 获取集合中的联系人首字母与QuickIndexBar点击的字母匹配
                for (int i = 0; contacts != null && i < contacts.rows.size(); i++) {
                    if (letter.equals(contacts.rows.get(i).initChar)) {
                        contactList.setSelection(i + contactList.getHeaderViewsCount());
                        break;
                    }
                }
                // "#" always jumps to the top, even if the loop above already moved to a matching
                // contact.
                if(letter.equals("#")){
                    contactList.setSelection(0);
                }
                showCurrentWord(letter);

            }
        });

        // The bubble starts at scale zero; `showCurrentWord` grows it to full size.
        ViewHelper.setScaleX(currentWord,0f);
        ViewHelper.setScaleY(currentWord,0f);


        getContactsAndCache();
    }
    /**
     * Forwards the copied message to one contact after confirmation. If there is no message, it
     * only shows a toast.
     */
    public void sendMessage(final ContactBean contactBean ) {

        // Message types 80, 64 and 32 show these fixed labels in order as the preview. Any other
        // type shows the message text.
        java.lang.String[] messageType={"[文件]","[视频]","[图片]"};

        if (messageInfoCopy!=null){

            java.lang.String msgstr = "";
            if (messageInfoCopy.getMsgType() == 80){
                msgstr= messageType[0];
            }else if (messageInfoCopy.getMsgType() == 64){
                msgstr= messageType[1];
            }else if (messageInfoCopy.getMsgType() == 32){
                msgstr= messageType[2];
            }else{
                msgstr=messageInfoCopy.getMessContent();
            }

            new CommomDialog(getContext(), R.style.ActionSheetDialogStyle, "消息转发",msgstr,contactBean.getRealName(), contactBean.getThumbnail(), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm){

                        // On confirm, a new chat with the contact opens and receives the message
                        // with type "2", and the "isReSend" flag is stored. Then this fragment is
                        // popped, and the existing `ChatActivity` is finished through its static
                        // reference.
                        Intent intent=new Intent(getContext(), ChatActivity.class);
                        intent.putExtra("IS_GROUP",false);
                        intent.putExtra("INTENT_DATA",contactBean.getId());
                        intent.putExtra("type","2");
                        intent.putExtra("data",messageInfoCopy);
                        startActivity(intent);
                        ShareUtils.putBoolean("isReSend",true);
                        dialog.dismiss();
                        getActivity().onBackPressed();
                        ChatActivity.chatActivity.finish();
                    }else {
                        dialog.dismiss();
                    }
                }
            }).show();

        }else{
            ToastUtil.show(getActivity(),"不能转发空值");
        }

    }

    /**
     * Each call restarts the hide timer: pending hides are removed and a new one is posted 1500 ms
     * later. Example: touches at 0 ms and 1000 ms hide the bubble at about 2500 ms.
     */
    protected void showCurrentWord(java.lang.String letter) {

        currentWord.setText(letter);
        if(!isScale){
            isScale=true;
            ViewPropertyAnimator.animate(currentWord).scaleX(1f).setInterpolator(new OvershootInterpolator()).setDuration(450).start();
            ViewPropertyAnimator.animate(currentWord).scaleY(1f).setInterpolator(new OvershootInterpolator()).setDuration(450).start();

        }
        // 每次显示的时候，先移除隐藏的消息
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The check is needed because `currentWord` may already have been cleared by the
                // view binding's `unbind` when the delayed hide runs.
                if (currentWord != null) {
                    ViewPropertyAnimator.animate(currentWord).scaleX(0f).setDuration(450).start();
                    ViewPropertyAnimator.animate(currentWord).scaleY(0f).setDuration(450).start();
                    isScale=false;
                }
            }
        }, 1500);

    }

    java.lang.String userId="";
    /**
     * Online, this fetches friends and the new-request status for the logged-in user id read from
     * preferences. Offline, it builds the list from the cached `ContactBean` rows. Both paths sort
     * the rows and attach a new adapter.
     */
    private void getContactsAndCache() {
        if (NetUtils.isNetworkConnected(getContext())) {
            SharedPreferences preferences = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
            userId = preferences.getString("login_user_id", "");
            java.lang.String url = App.getInstance().getIP() + "/userManager/contacts/friends/" + userId;
            HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<java.lang.String>() {
                @Override
                public void onCustomResponse(java.lang.String response) {

                    ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                    if(responseBean.getCode()==200){
                        // The badge shows only when `reqCount` is non-zero and `readStatus` is 0;
                        // missing keys count as 0 requests and read. Example: `reqCount` 3 with
                        // `readStatus` 0 shows "3", and with `readStatus` 1 it is hidden.
                        newCountInt = JsonParseUtil.getInt(responseBean.getData(),"reqCount",0);
                        // 好友申请数不为0且未读时才显示角标
                        int readStatus = JsonParseUtil.getInt(responseBean.getData(),"readStatus",1);
                        if (newCountInt==0){
                            newCount.setVisibility(View.GONE);
                        }else{
                            if (readStatus==0){
                                newCount.setText(java.lang.String.valueOf(newCountInt));
                                newCount.setVisibility(View.VISIBLE);
                            }else{
                                newCount.setVisibility(View.GONE);
                            }
                        }
                        java.lang.String friends = JsonParseUtil.getString(responseBean.getData(),"friends");
                        // Wraps the friends array in a "rows" object so fastjson can fill
                        // `ContactInfo.rows` directly.
                        java.lang.String s = "{\"rows\":" + friends + "}";

                        contacts = JSON.parseObject(s, ContactInfo.class);
                            // Fills the pinyin fields from the real name. `initChar` is the key
                            // the index bar matches on; `allChar` and `fuzzyChar` get the same
                            // head-letter value.
                            for (int i=0;i<contacts.rows.size();i++){
                                java.lang.String realName = contacts.rows.get(i).getRealName();
                                contacts.rows.get(i).setInitChar(Cn2Spell.getPinYinFirstLetter(realName));
                                contacts.rows.get(i).setAllChar(Cn2Spell.getPinYinHeadChar(realName));
                                contacts.rows.get(i).setFuzzyChar(Cn2Spell.getPinYinHeadChar(realName));
                            }
                        contacts.reset();
                        // The sort uses `ContactBean`'s own ordering, which the index-bar scan
                        // depends on to find section starts.
                        Collections.sort(contacts.rows);
                        contactsListAdapter = new ContactsListAdapter(getContext(), contacts);
                        contactList.setAdapter(contactsListAdapter);
                        contactsListAdapter.notifyDataSetChanged();
                        WaitDialog.dismiss();
                        // The cache is rewritten only after a response with code 200.
                        CacheDB();
                    }

                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                    WaitDialog.dismiss();
                }
            });
            App.getInstance().getRequestQueue().add(stringRequest);
        } else {
            Query<ContactBean> query = GreenDaoUtil.getSingleTon().getmDaoSession().getContactBeanDao().queryBuilder().build();
            contacts = new ContactInfo();
            contacts.rows = query.list();
            contacts.reset();
            Collections.sort(contacts.rows);
            contactsListAdapter = new ContactsListAdapter(getContext(), contacts);
            contactList.setAdapter(contactsListAdapter);
            contactsListAdapter.notifyDataSetChanged();
            WaitDialog.dismiss();
        }
    }

    /**
     * Empties the contact table, then inserts every loaded contact one by one. A null or empty
     * list leaves the table empty.
     */
    private void CacheDB() {
        ContactBeanDao contactBeanDao = GreenDaoUtil.getSingleTon().getmDaoSession().getContactBeanDao();
        contactBeanDao.queryBuilder();
        contactBeanDao.deleteAll();
        if(contacts.rows==null|| contacts.rows.size()<=0){
            return;
        }else {
            for (int i = 0; i < contacts.rows.size(); i++) {
                ContactBean human = contacts.rows.get(i);
                contactBeanDao.insert(human);
            }
        }
    }

    /**
     * Search gets the current `type` and message so that its results act in the same mode as this
     * list.
     */
    @OnClick({R.id.search, R.id.toolbar_right_tv, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        ContactsActivity activity=(ContactsActivity) getActivity();
        switch (view.getId()) {
            case R.id.search://搜索
                FraggmentSearchContacts search=new FraggmentSearchContacts();
                search.setType(type);
                if(messageInfoCopy!=null){
                    search.setMessageInfoCopy(messageInfoCopy);
                }
                activity.switchFragment(FragmentContactsHome.this,search,"fraggmentSearchContacts",R.id.contacts_container);
                break;
            case R.id.toolbar_right_tv://添加好友
                FragmentAddFriend fragmentAddFriend=new FragmentAddFriend();
                activity.switchFragment(FragmentContactsHome.this,fragmentAddFriend,"fragmentAddFriend",R.id.contacts_container);
                break;
            case R.id.toolbar_left_btn://返回

                getActivity().onBackPressed();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiEvent event){
        // Any `ApiEvent` whose message is "flush" reloads the list and, when online, rewrites the
        // cache.
        if(event.getMsg().equals("flush")){
            getContactsAndCache();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in `onDestroy`, so events reach this
        // fragment only during that span.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //显示名片，确认返回名片信息
    public void showPerInfoCardDialog(final ContactBean contactBean){

        new CommomDialog(getContext(), R.style.ActionSheetDialogStyle, "发送名片","[个人名片]"+contactBean.getRealName(),contactBean.getRealName(), contactBean.getThumbnail(), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm){

                    Intent intent=new Intent();
                    intent.putExtra("id",contactBean.getId());
                    intent.putExtra("thumbnail",contactBean.getThumbnail());
                    intent.putExtra("realName",contactBean.getRealName());
                    intent.putExtra("sex",contactBean.getSex());
                    intent.putExtra("customMsgType",1);
                    intent.putExtra("phone",contactBean.getPhone());
                    intent.putExtra("secondPhone",contactBean.getSecondPhone());
                    intent.putExtra("email",contactBean.getEmail());
                    getActivity().setResult(1013,intent);
                    getActivity().finish();

                    dialog.dismiss();

                }else {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    public int getType() {
        return type;
    }

    /**
     * Call this before the view is created, since `initViews` reads `type` once to lay out the
     * header.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void registerListener() {

    }

}
