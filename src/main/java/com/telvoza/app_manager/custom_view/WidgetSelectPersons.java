/*
 * Lets the user pick one contact, or several, from the logged-in user's friend list, and posts the
 * choice as a sticky OperaEvent before leaving. The caller sets the title, event message, type,
 * filter and preselected lists, and the self-select flag before the view is built. initViews shows
 * a wait dialog, wires the letter index bar and starts getContacts. That method fetches friends,
 * derives pinyin letters, sorts and marks filtered rows, then builds the single-select adapter,
 * or, in multi mode, hands off to getAdded, which sends a second request and builds the
 * multi-select adapter. The toolbar's right button turns the checked rows into the result string.
 */
package com.telvoza.app_manager.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.contacts.ContactBean;
import com.telvoza.app_manager.feature.contacts.ContactInfo;
import com.telvoza.app_manager.feature.contacts.FraggmentSearchContacts;
import com.telvoza.app_manager.feature.contacts.SelectContactsAdapter;
import com.telvoza.app_manager.utils.Cn2Spell;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The lint check is suppressed because this fragment takes its title and event message through a
 * constructor with arguments. The empty constructor is the one the system uses when it restores
 * the fragment.
 */
@SuppressLint("ValidFragment")
public class WidgetSelectPersons extends BaseFragment {
    /**
     * Values for type; getContacts compares against TYPE_MULTI_SELECT, while the confirm click
     * compares type with the literal 1.
     */
    public static final int TYPE_SINGLE_SELECT = 1;
    public static final int TYPE_MULTI_SELECT = 2;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search)
    LinearLayout searchLayout;
    @BindView(R.id.contact_list)
    ListView contactList;
    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;
    @BindView(R.id.currentWord)
    TextView currentWord;
    @BindView(R.id.clear)
    LinearLayout clear;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_result)
    ListView searchResult;
    @BindView(R.id.widget_select_main)
    LinearLayout mainPage;
    @BindView(R.id.widget_select_search)
    LinearLayout searchPage;
    @BindView(R.id.select)
    CheckBox select;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.self_layout)
    LinearLayout selfLayout;

    /**
     * Until setType is called this stays -1, which getContacts treats as single-select because it
     * is not TYPE_MULTI_SELECT.
     */
    int type = -1;
    /**
     * Sent as the first argument of the posted OperaEvent, next to the selection string.
     */
    java.lang.String operaEventMsg = "";
    java.lang.String userId;

    /**
     * Stays null until the first friends response is parsed, so the index-bar loop checks it
     * before reading rows.
     */
    private ContactInfo contacts;
    /**
     * True while the letter bubble is scaled up, so repeated touches only restart the hide timer
     * instead of replaying the grow animation.
     */
    private boolean isScale = false;
    private Handler handler = new Handler();
    /**
     * Read only on the single-select path, where it decides whether the self row is shown.
     */
    boolean isCanSelectSelf = false;

    SelectContactsAdapter singleSelectAdapter;
    SelectContactsAdapter multiSelectAdapter;
    /**
     * Replaced by the friends array parsed in getAdded.
     */
    List<ContactBean> addedlist = new ArrayList<>();
    /**
     * Rows whose id matches an entry here get isFiltered set to true; this has to be set before
     * loading starts to take effect.
     */
    private List<ContactBean> filterDatas;
    /**
     * In multi mode, rows whose id matches an entry here are marked as added before the adapter is
     * built.
     */
    private List<ContactBean> hasSelectDatas;

    /**
     * Used when the fragment is restored; the title and event message then stay empty unless the
     * setters are called.
     */
    public WidgetSelectPersons() {
    }

    public WidgetSelectPersons(java.lang.String titleContent, java.lang.String operaEventMsg) {
       this.operaEventMsg = operaEventMsg;
       this.titleTVContent = titleContent;
    }

    /**
     * Copied into the toolbar title by initViews, so it must be set before the view is created.
     */
    java.lang.String titleTVContent = "";

    /**
     * Must be called before initViews, because getContacts chooses the adapter by this value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOperaEventMsg(java.lang.String operaEventMsg) {
        this.operaEventMsg = operaEventMsg;
    }

    @Override
    public int getLayoutID() {
        return R.layout.widget_select_people;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        this.title.setText(titleTVContent);
        // Every response, error and no-network branch in getContacts and getAdded dismisses this
        // dialog.
        WaitDialog.show(getContext(), "加载中");
        // Falls back to an empty string when no id is stored; this value is also the result when
        // the user selects themselves.
        userId = this.getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("login_user_id", "");
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(java.lang.String word) {
                // Linear scan that stops at the first row whose initial matches, so the list jumps
                // to the start of that letter's block; touches that arrive before data loads do
                // nothing here.
                for (int i = 0; contacts != null && i < contacts.rows.size(); i++) {
                    if (word.equals(contacts.rows.get(i).initChar)) {
                        contactList.setSelection(i);

                        break;
                    }
                }

                // "#" always jumps to the top, whether or not the loop found a match.
                if (word.equals("#")) {
                    contactList.setSelection(0);
                }

                showCurrentWord(word);
            }
        });
        // The bubble starts at scale zero and stays invisible until showCurrentWord grows it.
        ViewHelper.setScaleX(currentWord, 0);
        ViewHelper.setScaleY(currentWord, 0);

        getContacts();
    }

    @Override
    public void registerListener() {
    }

    @Override
    public void viewsClick(View view) {

    }


    /**
     * The binding class routes clicks from all three views here.
     */
    @OnClick({R.id.toolbar_right_tv, R.id.toolbar_left_btn,R.id.search})
    public void onViewClicked(View view) {
        BaseActivity activity=(BaseActivity)getActivity();
        switch (view.getId()) {
            case R.id.search:
                // The search row swaps in the contact search fragment inside contacts_container.
                activity.switchFragment(WidgetSelectPersons.this,new FraggmentSearchContacts(),"fraggmentSearchContacts",R.id.contacts_container);
                break;
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar_right_tv:
                // The result is either the user id or a JSON array of the checked beans.
                StringBuilder stringBuilder = new StringBuilder();
                // Example: in single mode with no contact checked but the self box ticked,
                // selected becomes the stored user id, such as "42", rather than JSON.
                if (type == 1) {
                    List<ContactBean> beans = singleSelectAdapter.getCheckedBeans();
                    if (beans.size() == 0) {
                        if (!select.isChecked()) {
                            TipDialog.show(getContext(), "请选择", 1);
                            return;
                        } else {
                            stringBuilder.append(userId);
                        }
                    } else {
                        // Even in single mode the result is a JSON array, holding one element.
                        stringBuilder.append(JSON.toJSONString(beans));
                        java.lang.String id = beans.get(0).getId();

                    }
                } else {
                    List<ContactBean> beans = multiSelectAdapter.getCheckedBeans();
                    if (beans.size() == 0 || beans == null) {
                        TipDialog.show(getContext(), "请选择", 1);
                        return;
                    }
                    stringBuilder.append(JSON.toJSONString(beans));
                }
                java.lang.String selected = stringBuilder.toString();
                // Being sticky, the event also reaches subscribers that register after it is
                // posted.
                EventBus.getDefault().postSticky(new OperaEvent(operaEventMsg, selected));
                getActivity().onBackPressed();
                break;
        }
    }

    public void setCanSelectSelf(boolean canSelectSelf) {
        isCanSelectSelf = canSelectSelf;
    }

    /**
     * Example: touching A and then B within 1.5 s grows the bubble once, switches its text to B,
     * and shrinks it over 450 ms about 1500 ms after the B touch.
     */
    protected void showCurrentWord(java.lang.String word) {
        currentWord.setText(word);
        if (!isScale) {
            isScale = true;
            ViewPropertyAnimator
                    .animate(currentWord)
                    .scaleX(1)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(450)
                    .start();

            ViewPropertyAnimator
                    .animate(currentWord)
                    .scaleY(1)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(450)
                    .start();
        }

        // Cancels the pending hide, so only the latest touch's timer can shrink the bubble.
        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ViewPropertyAnimator.animate(currentWord).scaleX(0).setDuration(450).start();
                ViewPropertyAnimator.animate(currentWord).scaleY(0).setDuration(450).start();

                // Resetting this lets the next touch play the grow animation again.
                isScale = false;
            }
        }, 1500);
    }



    /**
     * First request; its success branch either finishes single-select setup or passes control to
     * getAdded.
     */
    private void getContacts() {
        if (NetUtils.isNetworkConnected(getContext())) {
            userId = this.getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("login_user_id", "");
            // The friends endpoint is keyed by the stored user id.
            java.lang.String url = App.getInstance().getIP() + "/userManager/contacts/friends/" + userId;
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<java.lang.String>() {
                @Override
                public void onCustomResponse(java.lang.String response) {
                    ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                    java.lang.String friendsList = JsonParseUtil.getString(bean.getData(), "friends");
                    // wrap the friends array so it parses as a ContactInfo
                    java.lang.String jSonObject = "{\"rows\":" + friendsList + "}";
                    contacts = JSON.parseObject(jSonObject, ContactInfo.class);
                    // For each row, the index initial and the search letters are derived from the
                    // real name.
                    for (int i = 0; i < contacts.rows.size(); i++) {
                        java.lang.String name = contacts.rows.get(i).getRealName();
                        contacts.rows.get(i).setInitChar(Cn2Spell.getPinYinFirstLetter(name));
                        contacts.rows.get(i).setAllChar(Cn2Spell.getPinYinHeadChar(name));
                        contacts.rows.get(i).setFuzzyChar(Cn2Spell.getPinYinHeadChar(name));
                    }
                    contacts.reset();
                    // The index bar jumps to the first row whose initChar matches, so where it
                    // lands depends on this sort order.
                    Collections.sort(contacts.rows);
                    // Filter marks are applied before either adapter is built, so the adapters see
                    // them.
                    doFilterDatas();

                    // The multi-select adapter and the dialog dismissal happen inside getAdded's
                    // callbacks instead of here.
                    if(type==TYPE_MULTI_SELECT){
                        getAdded();
                    }else{
                        if (isCanSelectSelf) {
                            selfLayout.setVisibility(View.VISIBLE);
                            // Tapping anywhere on the self row toggles its checkbox.
                            selfLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (select.isChecked()) {
                                        select.setChecked(false);
                                    } else {
                                        select.setChecked(true);
                                    }
                                }
                            });

                            // Checking the self box clears the adapter's selection; the confirm
                            // click falls back to the user id only when no bean is checked.
                            select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        singleSelectAdapter.clearSelect();
                                        select.setChecked(true);
                                    }
                                }
                            });
                        }

                        // Mode 0 is passed for single-select; getAdded passes 1 for multi-select.
                        singleSelectAdapter = new SelectContactsAdapter(getContext(), contacts, 0);
                        contactList.setAdapter(singleSelectAdapter);
                        singleSelectAdapter.notifyDataSetChanged();
                        WaitDialog.dismiss();
                    }
                }

            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                    // On a request error the dialog closes and no adapter is set, so the list
                    // stays empty.
                    WaitDialog.dismiss();
                }
            });
            App.getInstance().getRequestQueue().add(request);
        } else {
            // With no network nothing is requested, and the list stays empty.
            WaitDialog.dismiss();
        }

    }

    /**
     * Compares every filter entry with every row by id, costing filter size times row count; a
     * null or empty filter list leaves all rows untouched.
     */
    private void doFilterDatas() {
        if (filterDatas == null || filterDatas.size() == 0) {
            return;
        } else {
            for (int i = 0; i < filterDatas.size(); i++) {
                for (int j = 0; j < contacts.rows.size(); j++) {
                    if (filterDatas.get(i).getId().equals(contacts.rows.get(j).getId())) {
                        contacts.rows.get(j).setIsFiltered(true);
                    }
                }
            }
        }

    }

    /**
     * Second request to the same friends endpoint; it runs only in multi mode after contacts has
     * been parsed and sorted.
     */
    private void getAdded() {
        java.lang.String url = App.getInstance().getIP() + "/userManager/contacts/friends/" + userId;
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<java.lang.String>() {
            @Override
            public void onCustomResponse(java.lang.String response) {
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                java.lang.String friendsList = JsonParseUtil.getString(bean.getData(), "friends");
                addedlist = JsonParseUtil.getArray(friendsList, ContactBean.class);
                // With no preselected list there is nothing to mark.
                if (hasSelectDatas == null || hasSelectDatas.size() == 0) {
                } else {
                    for (int i = 0; i < hasSelectDatas.size(); i++) {
                        for (int j = 0; j < contacts.rows.size(); j++) {
                            if (hasSelectDatas.get(i).getId().equals(contacts.rows.get(j).getId())) {
                                contacts.rows.get(j).setAdded(true);
                            }
                        }
                    }
                }


                // Built only after the preselect marks are set, so it sees them.
                multiSelectAdapter = new SelectContactsAdapter(getContext(), contacts, 1);
                contactList.setAdapter(multiSelectAdapter);
                multiSelectAdapter.notifyDataSetChanged();
                WaitDialog.dismiss();
            }

        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                // On error the list is still shown in multi mode, only without preselect marks.
                multiSelectAdapter = new SelectContactsAdapter(getContext(), contacts, 1);
                contactList.setAdapter(multiSelectAdapter);
                WaitDialog.dismiss();
            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Takes effect only if set before getAdded runs.
     */
    public void setHasSelectDatas(List<ContactBean> hasSelectDatas) {
        this.hasSelectDatas = hasSelectDatas;
    }

    public void setFilterDatas(List<ContactBean> filterList) {
        this.filterDatas = filterList;
    }

    public void setTitleTVContent(java.lang.String titleTVContent) {
        this.titleTVContent = titleTVContent;
    }
}
