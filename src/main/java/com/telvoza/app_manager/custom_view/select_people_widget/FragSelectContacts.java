/*
 * Shows the logged-in user's friends as an indexed list and lets the user pick one or several of
 * them. The picks go back to the hosting selection activity, or out as a group-chat invite. The
 * host configures the fragment through the setters before the friends response arrives. type
 * chooses single or multi selection, filterDatas marks people to exclude, hasSelectDatas marks
 * people already chosen, and the IM flag redirects confirmed picks to the invite call. initViews
 * starts a Volley request whose response fills contacts, derives index letters, sorts and flags
 * rows, and builds the matching adapter. The confirm button later reads the checked beans from
 * that adapter.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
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
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.QuickIndexBar;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.contacts.ContactBean;
import com.telvoza.app_manager.feature.contacts.ContactInfo;
import com.telvoza.app_manager.utils.Cn2Spell;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences lint's check on fragments with a non-default constructor, which the titled constructor
 * below triggers. Fragments the system recreates go through the empty constructor, so in that case
 * only setTitleTVContent can supply the title.
 */
@SuppressLint("ValidFragment")
public class FragSelectContacts extends BaseFragment {

    /**
     * Values for type. Any value other than TYPE_MULTI_SELECT, including the default -1, takes the
     * single-select path once the contacts load.
     */
    public static final int TYPE_MULTI_SELECT = 2;
    public static final int TYPE_SINGLE_SELECT = 1;

    @BindView(R.id.contact_list)
    ListView contactList;
    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;
    @BindView(R.id.currentWord)
    TextView currentWord;
    @BindView(R.id.toolbar_title_tv)
    TextView title;

    /**
     * Friends parsed from the server. It stays null until the first successful response, which is
     * why the index listener and the search button check it first.
     */
    private ContactInfo contacts;
    //私有聊天参数
    private boolean isImSelect = false;
    private String groupId;
    /**
     * People already chosen elsewhere. In multi-select mode, rows whose id equals one of these ids
     * get the added flag.
     */
    private List<ContactBean> hasSelectDatas;
    /**
     * People to exclude. Rows whose id equals one of these get the filtered flag before any
     * adapter is built.
     */
    private List<ContactBean> filterDatas;
    //选择单人和多人
    int type = -1;
    //是否正在放大
    private boolean isScale = false;
    /**
     * Schedules hiding of the letter bubble. It is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();
    List<ContactBean> addedlist = new ArrayList<>();
    String userId;
    @BindView(R.id.select)
    CheckBox select;
    @BindView(R.id.self_layout)
    LinearLayout selfLayout;
    @BindView(R.id.search)
    RelativeLayout search;

    public FragSelectContacts() {
    }

    public FragSelectContacts(String titleTVContent) {
        this.titleTVContent = titleTVContent;
    }

    @Override
    public int getLayoutID() {
        return R.layout.select_widget_select_person;
    }

    @Override
    public void initViews() {
        title.setText(titleTVContent);
        //加载数据
        WaitDialog.show(getContext(), "加载中");
        // Falls back to an empty string when no login id is stored. getContacts reads the value
        // again before building its URL.
        userId = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("login_user_id", "");
        /*重写快速监测的响应监听*/
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String s) {
                //数据未加载时跳过查找
                if (contacts != null && contacts.rows != null) {
                    // Stops at the first row whose initial equals the touched letter. A letter
                    // with no matching row leaves the list where it is.
                    for (int i = 0; i < contacts.rows.size(); i++) {
                        /*点击字母时，移动视图到当前字母开头的位置*/
                        if (s.equals(contacts.rows.get(i).initChar)) {
                            contactList.setSelection(i);
                            break;
                        }
                    }
                }
                // "#" scrolls to the top even before any data has loaded.
                if (s.equals("#")) {
                    contactList.setSelection(0);
                }
                //显示当前字母
                showCurrentWord(s);
            }
        });
        // Starts the bubble at zero scale so it stays invisible until a letter is touched.
        ViewHelper.setScaleX(currentWord, 0);
        ViewHelper.setScaleY(currentWord, 0);
        // Runs after the index listener is set. Every branch of getContacts and getAdded closes
        // the wait dialog opened above.
        getContacts();
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View v) {

    }

    @OnClick({R.id.toolbar_right_tv, R.id.toolbar_left_btn, R.id.search})
    public void onViewClicked(View view) {
        ActivitySelectPeopleWidget acridity = ((ActivitySelectPeopleWidget) getActivity());
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                // Chooses the adapter for the current mode. It is null until the list request has
                // returned, so tapping confirm earlier only shows the prompt.
                if ((type == TYPE_SINGLE_SELECT ? singleSelectAdapter : multiSelectAdapter) == null) {
                    TipDialog.show(getContext(), "请选择", 1);
                    return;
                }
                if (type == TYPE_SINGLE_SELECT) {
                    List<ContactBean> checkedBeans = singleSelectAdapter.getCheckedBeans();
                    if (checkedBeans.size() == 0 || checkedBeans == null) {
                        TipDialog.show(getContext(), "请选择", 1);

                        return;
                    }

                    // Single mode uses only the first checked bean, copying its id, name and
                    // thumbnail into the activity's user bean for checkRepeat.
                    SelectPersonContainerBean.UserListBean userListBean = new SelectPersonContainerBean.UserListBean();
                    userListBean.setId(checkedBeans.get(0).getId());
                    userListBean.setRealName(checkedBeans.get(0).getRealName());
                    userListBean.setHeadImage(checkedBeans.get(0).getThumbnail());
                    acridity.checkRepeat(userListBean);
                    getActivity().onBackPressed();
                } else {
                    List<ContactBean> checkedBeans = multiSelectAdapter.getCheckedBeans();
                    if (checkedBeans.size() == 0 || checkedBeans == null) {
                        TipDialog.show(getContext(), "请选择", 1);
                        return;
                    }
                    // In IM mode the invite callbacks close the screen, so this branch does not
                    // call onBackPressed itself.
                    if (isImSelect) {
                        selectImData(checkedBeans);
                    } else {
                        // Each checked person goes to checkRepeat in turn, and the screen closes
                        // once after the loop.
                        for (int i = 0; i < checkedBeans.size(); i++) {
                            SelectPersonContainerBean.UserListBean userListBean = new SelectPersonContainerBean.UserListBean();
                            userListBean.setId(checkedBeans.get(i).getId());
                            userListBean.setRealName(checkedBeans.get(i).getRealName());
                            userListBean.setHeadImage(checkedBeans.get(i).getThumbnail());
                            acridity.checkRepeat(userListBean);
                        }
                        getActivity().onBackPressed();
                    }
                }
                break;
            case R.id.search:
                //跳转到搜索界面
                FraggmentSelectContactSearch fraggmentSelectContactSearch = new FraggmentSelectContactSearch();
                // Search needs the loaded rows, so a tap before they arrive does nothing.
                if (contacts == null) {
                    break;
                }
                fraggmentSelectContactSearch.setList(contacts.rows);
                acridity.switchFragment(this, fraggmentSelectContactSearch, "fraggmentSelectContactSearch", R.id.activiy_container);

                break;
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * 展现字母的方法(带缩放)
     *
     * @param word
     */
    protected void showCurrentWord(String word) {
        currentWord.setText(word);
        // isScale keeps a touch during the pop-in from restarting the 450 ms grow animation, while
        // the text above still updates on every touch.
        if (!isScale) {
            isScale = true;
            ViewPropertyAnimator.animate(currentWord).scaleX(1).setInterpolator(new OvershootInterpolator()).setDuration(450).start();
            ViewPropertyAnimator.animate(currentWord).scaleY(1).setInterpolator(new OvershootInterpolator()).setDuration(450).start();
        }
        // Each call first cancels the pending hide and then schedules a new one. The bubble
        // therefore stays up until 1500 ms after the last touch, then shrinks over 450 ms. Passing
        // null clears every callback on this handler, and the hide is the only thing posted to it.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator.animate(currentWord).scaleX(0).setDuration(450).start();
                ViewPropertyAnimator.animate(currentWord).scaleY(0).setDuration(450).start();
                isScale = false;
            }
        }, 1500);
    }

    private void getContacts() {
        // Without a connection no request is made, and only the wait dialog is closed.
        if (NetUtils.isNetworkConnected(getContext())) {
            userId = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("login_user_id", "");
            String url = App.getInstance().getIP() + "/userManager/contacts/friends/" + userId;
            HeaderStringRequest headerStringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String response) {
                    ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                    StringBuilder stringBuilder = new StringBuilder();
                    // The friends field is a bare JSON array, so it is wrapped as an object with a
                    // rows key and parsed into ContactInfo in one step. For example, [{..},{..}]
                    // becomes {"rows":[{..},{..}]}.
                    stringBuilder.append("{\"rows\":");
                    String string = JsonParseUtil.getString(bean.getData(), "friends");
                    stringBuilder.append(string);
                    stringBuilder.append("}");
                    contacts = JSON.parseObject(stringBuilder.toString(), ContactInfo.class);

                    // Each row gets a pinyin-based initial from its real name, which the index
                    // listener compares with the touched letter. allChar and fuzzyChar both
                    // receive the same head-letter string.
                    for (int i = 0; i < contacts.rows.size(); i++) {
                        String chinese = contacts.rows.get(i).getRealName();
                        contacts.rows.get(i).setInitChar(Cn2Spell.getPinYinFirstLetter(chinese));
                        contacts.rows.get(i).setAllChar(Cn2Spell.getPinYinHeadChar(chinese));
                        contacts.rows.get(i).setFuzzyChar(Cn2Spell.getPinYinHeadChar(chinese));
                    }
                    contacts.reset();
                    // Rows are ordered by ContactBean's own comparison before flags are set and
                    // before any adapter reads them.
                    Collections.sort(contacts.rows);
                    //排除不显示的数据
                    doFilterDatas();
                    //判断数据需要加载哪一种adapter
                    if(type == TYPE_MULTI_SELECT){
                            // Multi-select builds its adapter only after the second request in
                            // getAdded returns.
                            getAdded();
                    }else{
                        // The adapter gets mode 0 here and mode 1 in the multi-select path.
                        singleSelectAdapter = new SelectContactsAdapter(getContext(), contacts, 0);
                        contactList.setAdapter(singleSelectAdapter);
                        singleSelectAdapter.notifyDataSetChanged();
                        WaitDialog.dismiss();
                    }
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                    WaitDialog.dismiss();
                }
            });
            App.getInstance().getRequestQueue().add(headerStringRequest);
        } else {
            WaitDialog.dismiss();
        }
    }

    private void doFilterDatas() {
        // A null or empty filter list leaves every row unflagged.
        if (filterDatas == null || filterDatas.size() == 0) {
            return;
        }
        // Compares every filter entry with every row, so the cost is filter size times row count.
        // Matching rows are flagged, not removed.
        for (int i = 0; i < filterDatas.size(); i++) {
            for (int j = 0; j < contacts.rows.size(); j++) {
                if (filterDatas.get(i).getId().equals(contacts.rows.get(j).getId())) {
                    contacts.rows.get(j).setIsFiltered(true);
                }
            }
        }
    }

    //获取好友列表并标记已选中的成员
    private void getAdded() {
        // Requests the same friends endpoint again and stores its array in addedlist. The added
        // flags themselves come from comparing hasSelectDatas with contacts.rows.
        String url = App.getInstance().getIP() + "/userManager/contacts/friends/" + userId;
        HeaderStringRequest headerStringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                String string = JsonParseUtil.getString(bean.getData(), "friends");
                addedlist = JsonParseUtil.getArray(string, ContactBean.class);
                //判断是否和已经加载的数据重复
                if (hasSelectDatas != null && hasSelectDatas.size() != 0) {
                    for (int i = 0; i < hasSelectDatas.size(); i++) {
                        for (int j = 0; j < contacts.rows.size(); j++) {
                            if (hasSelectDatas.get(i).getId().equals(contacts.rows.get(j).getId())) {
                                contacts.rows.get(j).setAdded(true);
                            }
                        }
                    }
                }
                multiSelectAdapter = new SelectContactsAdapter(getContext(), contacts, 1);
                contactList.setAdapter(multiSelectAdapter);
                multiSelectAdapter.notifyDataSetChanged();
                WaitDialog.dismiss();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                // On failure the multi-select adapter is still built from contacts, without the
                // added flags and without a notifyDataSetChanged call, so the list remains usable.
                multiSelectAdapter = new SelectContactsAdapter(getContext(), contacts, 1);
                contactList.setAdapter(multiSelectAdapter);
                WaitDialog.dismiss();
            }
        });
        App.getInstance().getRequestQueue().add(headerStringRequest);
    }

    /**
     * The response handler reads type when it arrives, so it must be set before the friends
     * response returns.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setHasSelectDatas(List<ContactBean> hasSelectDatas) {
        this.hasSelectDatas = hasSelectDatas;
    }

    public void setFilterDatas(List<ContactBean> filterDatas) {
        this.filterDatas = filterDatas;
    }

    public void setTitleTVContent(String titleTVContent) {
        this.titleTVContent = titleTVContent;
    }

    //adapter
    SelectContactsAdapter multiSelectAdapter;
    SelectContactsAdapter singleSelectAdapter;
    //fraggmentTitle
    String titleTVContent = "";

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * When true, confirming in multi-select mode sends ids to the group invite instead of
     * returning people to the activity.
     */
    public void setImSelect(boolean imSelect) {
        isImSelect = imSelect;
    }

    public void selectImData(List<ContactBean> bean) {
        if (isImSelect) {
            // Only the ids of the chosen contacts are passed to the invite call.
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < bean.size(); i++) {
                strings.add(bean.get(i).getId());
            }
            GroupChatManager.getInstance().inviteGroupMembers(strings,new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // A String result is shown as a toast and no result is set. Any other success
                    // sets result 100 with the extra code "200" before closing.
                    if(data instanceof String){
                        UIUtils.toastLongMessage(data.toString());
                    }else {
                        // 邀请成功的成员
                        Intent intent = new Intent();
                        intent.putExtra("code","200");
                        getActivity().setResult(100,intent);
                    }
                    getActivity().onBackPressed();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    UIUtils.toastLongMessage("邀请成员失败:"+errCode+"="+errMsg);
                    Log.e("邀请成员失败:",errCode+"="+errMsg);
                    // Failure also sets result 100 but with the extra code "100", so the caller
                    // tells the outcomes apart by the extra, not by the result code.
                    Intent intent = new Intent();
                    intent.putExtra("code","100");
                    getActivity().setResult(100,intent);
                    getActivity().onBackPressed();
                }
            });
        }else {
            // Without the IM flag this only closes the screen.
            getActivity().onBackPressed();
    }
}

}
