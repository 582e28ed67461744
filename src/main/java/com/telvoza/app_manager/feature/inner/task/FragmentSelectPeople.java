/*
 * Loads the logged-in user's friend list from the server, derives pinyin letters for each name,
 * sorts it, and lets the user pick people either as executors (type 0) or as copy recipients (type
 * 1). The pick is then posted as a sticky OperaEvent and the screen pops back. initViews shows the
 * wait dialog and calls getContacts. Its response fills the shared contacts object, which either
 * feeds the executor adapter directly or, for type 1, goes through a second request in getAdded
 * that binds the copy adapter. The index bar and the search box work on that same object. setType
 * and setChecked must run before the response arrives, because the callbacks read them.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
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
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.QuickIndexBar;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.contacts.ContactBean;
import com.telvoza.app_manager.feature.contacts.ContactInfo;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSelectPeople extends BaseFragment {
    @BindView(R.id.toolbar_right_tv)
    TextView save;

    @BindView(R.id.contact_list)
    ListView contactList;

    /**
     * People handed in through setChecked; getAdded reads them to flag matching rows as added, and
     * skips the pass when this is null or empty.
     */
    List<ContactBean> persons;

    long taskId;

    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;

    /**
     * True while the letter bubble is grown or growing, so that repeated index touches only change
     * its text and do not restart the grow animation.
     */
    private boolean isScale = false;

    @BindView(R.id.currentWord)
    TextView currentWord;

    @BindView(R.id.self_layout)
    LinearLayout selfLayout;

    /**
     * Holds the pending shrink runnable for the letter bubble; each new letter clears it and
     * schedules a new one.
     */
    private Handler handler = new Handler();

    /**
     * Shared by the bound adapter, the index bar and the search box; null until the first friends
     * response is parsed, which is why the index bar and the search check for null.
     */
    private ContactInfo contacts;

    @BindView(R.id.select)
    CheckBox select;

    @BindView(R.id.search_bar)
    EditText search;

    /**
     * Taken from the "user_manager" preferences key "login_user_id", or empty when absent; used in
     * the request URL and sent as the executor when only the self row is checked.
     */
    java.lang.String userId = "";

    /**
     * Built in mode 0 once contacts load when type is not 1; stays null until then.
     */
    SelectContactsAdapter executorContactsAdapter;

    /**
     * Built in mode 1 by getAdded on success or on failure; stays null until then.
     */
    SelectContactsAdapter copyContactsAdapter;


    @Override
    public int getLayoutID() {
        return R.layout.fragment_select_people;
    }

    @Override
    public void initViews() {
        // Dismissed only once a contact list has been bound or the first request fails or cannot be made.
        WaitDialog.show(getContext(),"");

        userId = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("login_user_id", "");

        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {

            @Override
            public void onTouchLetter(java.lang.String word) {
                // Rows are already sorted, so the first row whose initChar equals the touched
                // letter starts that group. For rows with initials A, A, C, D, touching "C"
                // selects index 2; a letter with no rows leaves the list where it is.
                for (int i = 0; contacts != null && i < contacts.rows.size(); i++) {
                    java.lang.String firstWord = contacts.rows.get(i).initChar;
                    if (word.equals(firstWord)) {
                        contactList.setSelection(i);
                        break;
                    }
                }
                // "#" always jumps to the top, whatever the loop above found.
                if (word.equals("#")) {
                    contactList.setSelection(0);
                }
                showCurrentWord(word);
            }

        });
        // 初始隐藏
        ViewHelper.setScaleX(currentWord, 0);
        ViewHelper.setScaleY(currentWord, 0);

        getContacts();

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; any other action returns false so the editor
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    java.lang.String keyword = search.getText().toString().trim();
                    // An empty keyword refetches the full list from the server, because earlier
                    // searches have replaced the rows.
                    if(TextUtils.isEmpty(keyword)){
                        getContacts();
                        return true;
                    }

                    // Before the first response arrives there is nothing to filter, but the action
                    // is still consumed.
                    if (contacts == null) {
                        return true;
                    }
                    List<ContactBean> list = new ArrayList<>();

                    for(int i = 0; i < contacts.rows.size(); i ++){
                        // Plain substring match on the real name, case-sensitive, with no use of
                        // the pinyin fields. For example, "张" keeps "张三" and "李张" but drops "王五".
                        if(contacts.rows.get(i).getRealName().contains(keyword)){
                            list.add(contacts.rows.get(i));
                        }
                    }
                    // The matches replace the rows inside the same ContactInfo that the adapter
                    // holds, so notifying the adapter is enough to show them.
                    contacts.rows.clear();
                    contacts.rows.addAll(list);

                    // 刷新当前列表所用的适配器
                    SelectContactsAdapter adapter = type == 1 ? copyContactsAdapter : executorContactsAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    public void setData(java.lang.String data) {

    }

    /**
     * 0 picks executors and 1 picks copy recipients. It decides which adapter is built and which
     * reason is posted.
     */
    int type ;
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Another screen can untick the self checkbox by posting opera "setMeFalse" with msg "true";
     * this runs on the main thread because it touches a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent event) {
        if(event.getOpera().equals("setMeFalse") && event.getMsg().equals("true")){
            select.setChecked(false);
        }

    }

    /**
     * Grows the bubble only when it is hidden, then restarts a 1500 ms timer that shrinks it over
     * 450 ms. With touches at 0 ms and 1000 ms, the shrink starts at 2500 ms.
     */
    protected void showCurrentWord(java.lang.String word) {
        currentWord.setText(word);

        if (!isScale) {
            isScale = true;
            ViewPropertyAnimator.animate(currentWord).scaleX(1).setInterpolator(new OvershootInterpolator()).setDuration(450).start();
            ViewPropertyAnimator.animate(currentWord).scaleY(1).setInterpolator(new OvershootInterpolator()).setDuration(450).start();
        }

        // 取消之前的所有的消息
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator.animate(currentWord).scaleX(0).setDuration(450).start();
                ViewPropertyAnimator.animate(currentWord).scaleY(0).setDuration(450).start();
                // Cleared as the shrink starts, so a touch during the shrink grows the bubble
                // again.
                isScale = false;
            }
        }, 1500);
    }


    /**
     * 获取通讯录
     */
    private void  getContacts() {
        // With no network, only the dialog is closed; contacts and the bound adapter stay as they
        // were, which can be null on first entry.
        if(NetUtils.isNetworkConnected(getContext())){
            SharedPreferences pref = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
            // userId is read again on every load, so a login change between searches is picked up.
            userId = pref.getString("login_user_id", "");

            // An empty userId yields a URL ending in "/friends/".
            java.lang.String url = App.getInstance().getIP()+"/userManager/contacts/friends/"+userId;


            HeaderStringRequest headerStringRequest = new HeaderStringRequest(Request.Method.GET,


                    url,
                    new CustomResonse<java.lang.String>() {
                        @Override
                        public void onCustomResponse(java.lang.String response) {

                            ResponseBean responseBean= JsonParseUtil.getBean(response,ResponseBean.class);
                            java.lang.String resultStr=responseBean.getData();
                            java.lang.String friendIds= JsonParseUtil.getString(resultStr,"friends");
                            // Wraps the bare friends array so fastjson can map it onto
                            // ContactInfo.rows. For example, friends "[{...},{...}]" becomes
                            // {"rows":[{...},{...}]}.
                            resultStr="{\"rows\":"+friendIds+"}";
                            contacts=JSON.parseObject(resultStr,ContactInfo.class);

                            for(int i = 0 ; i < contacts.rows.size(); i ++){
                                java.lang.String name = contacts.rows.get(i).getRealName();
                                // initChar is the field the index bar matches against; the other
                                // two hold the head letters of the whole name.
                                contacts.rows.get(i).setInitChar(Cn2Spell.getPinYinFirstLetter(name));
                                contacts.rows.get(i).setAllChar(Cn2Spell.getPinYinHeadChar(name));
                                contacts.rows.get(i).setFuzzyChar(Cn2Spell.getPinYinHeadChar(name));
                            }
                            contacts.reset();
                            // Collections.sort needs ContactBean to be Comparable. Its ordering
                            // has to group rows by initChar for the index-bar jump to land on the
                            // right row.
                            Collections.sort(contacts.rows);

                            // For copy recipients the wait dialog stays open until getAdded
                            // finishes.
                            if(type == 1){
                               getAdded();

                            }else{
                                // The self row is shown only for executors; tapping anywhere in it
                                // toggles the checkbox.
                                selfLayout.setVisibility(View.VISIBLE);
                                selfLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(select.isChecked()){
                                            select.setChecked(false);
                                        }else {
                                            select.setChecked(true);
                                        }
                                    }
                                });
                                select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Checking self clears the adapter's picks, so the self
                                        // selection stands alone. The adapter is assigned below,
                                        // before any user tap can reach this listener.
                                        if(isChecked){
                                            executorContactsAdapter.clearSelect();
                                            select.setChecked(true);
                                       }
                                    }
                                });

                                executorContactsAdapter = new SelectContactsAdapter(getContext(), contacts,0);
                                contactList.setAdapter(executorContactsAdapter);
                                executorContactsAdapter.notifyDataSetChanged();
                                WaitDialog.dismiss();
                            }

                        }
                    }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                    // On a failed request no adapter is bound, and saving shows the "pick a
                    // contact" tip unless self is checked.
                    WaitDialog.dismiss();
                }
            });

            App.getInstance()
                    .getRequestQueue()
                    .add(headerStringRequest);

        }else{
            WaitDialog.dismiss();
        }
    }

    List<ContactBean> addedlist = new ArrayList<>();
    /**
     * Called only from the getContacts response, so contacts is already parsed and sorted here. It
     * fetches the friend list again, flags rows against persons, and binds the copy adapter.
     */
    private void getAdded() {
        java.lang.String url = App.getInstance().getIP()+"/userManager/contacts/friends/"+userId;
        HeaderStringRequest headerStringRequest = new HeaderStringRequest(Request.Method.GET,
                url,
                new CustomResonse<java.lang.String>() {
                    @Override
                    public void onCustomResponse(java.lang.String response) {
                        ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                        LogUtils.w(responseBean.getData());
                        java.lang.String data = responseBean.getData();
                        java.lang.String friends=JsonParseUtil.getString(data,"friends");

                        addedlist = JsonParseUtil.getArray(friends, ContactBean.class);
                        if(persons != null && persons.size() != 0){
                            for(int i = 0; i < persons.size(); i ++){
                                // Every passed-in person is compared with every row, so a row
                                // matching several persons is simply flagged again.
                                for(int j  = 0; j < contacts.rows.size(); j ++){
                                    if(persons.get(i).getPinyin().equals(contacts.rows.get(j).getId())){
                                        contacts.rows.get(j).setAdded(true);
                                    }
                                }
                            }
                        }

                        copyContactsAdapter = new SelectContactsAdapter(getContext(), contacts, 1);
                        contactList.setAdapter(copyContactsAdapter);
                        copyContactsAdapter.notifyDataSetChanged();
                        WaitDialog.dismiss();
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                // On failure the copy adapter is still bound over the loaded contacts, without any
                // added flags, so the list remains usable.
                copyContactsAdapter = new SelectContactsAdapter(getContext(), contacts, 1);
                contactList.setAdapter(copyContactsAdapter);
                WaitDialog.dismiss();
            }
        });

        App.getInstance()
                .getRequestQueue()
                .add(headerStringRequest);
    }




    /**
     * The left button pops the screen without posting anything. The right text validates the pick,
     * posts it and then pops.
     */
    @OnClick({R.id.toolbar_left_btn, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar_right_tv:
                 // Blocks saving when the adapter for the current type is not bound yet, unless
                 // this is executor mode with self checked. For example, with type 0, no list and
                 // self checked, the check passes and userId is sent.
                 if ((type == 0 ? executorContactsAdapter : copyContactsAdapter) == null
                         && !(type == 0 && select.isChecked())) {
                     TipDialog.show(getContext(), "请选择联系人", 0);
                     return;
                 }
                 StringBuilder sb = new StringBuilder();
                 // Executor payload is the bare userId when nothing is picked and self is checked;
                 // otherwise it is a JSON array of the picked beans, and self is then ignored.
                 if(type == 0){
                     List<ContactBean> pwopels = executorContactsAdapter == null
                             ? new ArrayList<ContactBean>() : executorContactsAdapter.getCheckedBeans();
                     if(pwopels.size() == 0){
                         if(select.isChecked()){
                             sb.append(userId);
                             java.lang.String name = userId;
                         }else{
                             TipDialog.show(getContext(), "请选择联系人", 0);
                             return;
                         }


                     }else{
                         sb.append(JSON.toJSONString(pwopels));
                         java.lang.String name = pwopels.get(0).getId();
                     }
                 }else{
                     // Copy mode sends the JSON array even when it is empty, that is "[]".
                     List<ContactBean> pwopels = copyContactsAdapter.getCheckedBeans();
                     sb.append(JSON.toJSONString(pwopels));
                 }

                // 接收人——executor
                // 抄送人——copyer
                java.lang.String reason = "";
                // Any type other than 0 or 1 posts an empty reason.
                switch (type){
                    case 0:
                         reason = "executor";
                        break;
                    case 1:
                         reason = "copyer";
                        break;
                    default:
                }

                // 发送原因（接收人、抄送人）和所选人员
                OperaEvent event = new OperaEvent(reason,sb.toString());
                // Sticky posting lets the receiving screen read the pick even if it subscribes
                // only after this fragment has popped.
                EventBus.getDefault().postSticky(event);

                getActivity().onBackPressed();


                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so setMeFalse events reach the
        // checkbox only while the views are bound.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    boolean isTransfer;
    /**
     * Takes effect only if it is called before getAdded's response is handled.
     */
    public void setChecked(List<ContactBean> persons){
        this.persons = persons;
    }

    public void setTransfer(boolean  isTransfer){
       this.isTransfer = isTransfer;
    }

    public void setTaskId(long  taskId){
        this.taskId = taskId;
    }
}
