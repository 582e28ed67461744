/*
 * Lists the logged-in user's friends in a sorted, letter-indexed list where friends already in the
 * group cannot be checked, then posts the checked friends as the group's members. initViews shows
 * a wait dialog and calls getContacts, which fetches and sorts the friends and only then chains to
 * getAdded, which fetches the group detail, locks existing members and installs the adapter.
 * groupId and groupName stay empty until setGroupId is called, and both the detail URL and the
 * save body read them. Touching the index bar scrolls to the first contact with that initial and
 * briefly pops the letter up in an overlay.
 */
package com.telvoza.app_manager.feature.contacts;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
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
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.QuickIndexBar;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentGroupAddNew extends BaseFragment {
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_tv)
    TextView save;
    @BindView(R.id.list_hint)
    TextView listHint;
    @BindView(R.id.contact_list)
    ListView contactList;
    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;
    @BindView(R.id.currentWord)
    TextView currentWord;
    /**
     * Null until the friends response is parsed; the index bar listener checks for null so touches
     * before loading do nothing.
     */
    private ContactInfo contacts;
    /**
     * True while the letter overlay is grown, so repeated touches change its text without
     * restarting the grow animation.
     */
    private boolean isScale = false;
    /**
     * A single handler, so that removeCallbacksAndMessages in showCurrentWord can cancel a shrink
     * that is still pending.
     */
    private Handler handler = new Handler();
    SelectContactsAdapter selectContactsAdapter;
    String userId="";
    /**
     * Replaced by the parsed group members in getAdded and used only to lock the matching friends.
     */
    List<ContactBean>addedlist = new ArrayList<>();
    String groupId="";
    String groupName="";
    @Override
    public int getLayoutID() {
        return R.layout.fragment_group_add_new;
    }

    @Override
    public void initViews() {
        // This dialog is dismissed when there is no network, when either request fails, or after
        // the group detail has been applied.
        WaitDialog.show(getContext(),"");
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                // Picks the first row whose initChar matches, which is the top of that letter's
                // run in the sorted list; the "#" check below runs afterwards, so "#" always ends
                // at position 0.
                for (int i = 0; contacts != null && i < contacts.rows.size(); i++) {
                    if (letter.equals(contacts.rows.get(i).initChar)) {
                        contactList.setSelection(i);// 选中指定位置的.
                        break;
                    }
                }
                if (letter.equals("#")) {
                    contactList.setSelection(0);
                }
                showCurrentWord(letter);
            }
        });


        // The overlay starts at scale zero and stays invisible until the first touch grows it.
        ViewHelper.setScaleX(currentWord, 0);
        ViewHelper.setScaleY(currentWord, 0);
        // Called last, after the listener and overlay are set up, because its callbacks fill the
        // list.
        getContacts();
    }

    /**
     * Grows the overlay on the first touch and shrinks it 1500 ms after the last one; for example,
     * touches on A then B 1 s apart grow it once, show B, and shrink it 1.5 s after B.
     */
    protected void showCurrentWord(String letter) {

        currentWord.setText(letter);
        if (!isScale) {
            isScale = true;
            ViewPropertyAnimator.animate(currentWord).scaleX(1.0f)
                    .setInterpolator(new OvershootInterpolator()).setDuration(450)
                    .start();
            ViewPropertyAnimator.animate(currentWord).scaleY(1.0f)
                    .setInterpolator(new OvershootInterpolator()).setDuration(450)
                    .start();
        }
        // Clears the shrink scheduled by an earlier touch, so only the most recent touch's timer
        // stays.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ViewPropertyAnimator.animate(currentWord).scaleX(0.0f)
                        .setDuration(450).start();
                ViewPropertyAnimator.animate(currentWord).scaleY(0.0f)
                        .setDuration(450).start();
                isScale = false;
            }
        }, 1500);
    }
    /**
     * When there is no network nothing is requested and the wait dialog set up in initViews is
     * dismissed with a tip.
     */
    private void getContacts(){
        if (NetUtils.isNetworkConnected(getContext())) {
            // With no stored login id the default is empty and the request goes to ".../friends/"
            // with no id.
            userId = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("login_user_id", "");
            String url = App.getInstance().getIP() + "/userManager/contacts/friends/" + userId;
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET,
                    url, new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String json) {
                    ResponseBean responseBean = JsonParseUtil.getBean(json,ResponseBean.class);
                    String o = JsonParseUtil.getString(responseBean.getData(),"friends");
                   // Wraps the bare friends array as {"rows": ...} so fastjson can map it onto
                   // ContactInfo's rows field.
                   json = "{\"rows\":"+o+"}";
                    contacts = JSON.parseObject(json, ContactInfo.class);

                    // For each friend, derives the initial the index bar matches against, plus
                    // head-letter strings, from realName.
                    for (int i = 0; i < contacts.rows.size(); i++) {
                        String realName = contacts.rows.get(i).getRealName();
                        contacts.rows.get(i).setInitChar(Cn2Spell.getPinYinFirstLetter(realName));
                        contacts.rows.get(i).setAllChar(Cn2Spell.getPinYinHeadChar(realName));
                        contacts.rows.get(i).setFuzzyChar(Cn2Spell.getPinYinHeadChar(realName));
                    }
                    contacts.reset();

                    // Sorts by ContactBean's own compareTo; both the index bar positions and the
                    // adapter use this order.
                    Collections.sort(contacts.rows);

                    // Runs only after friends are parsed and sorted, because getAdded indexes
                    // contacts.rows and builds the adapter from it.
                    getAdded();


                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError e) {

                    // On failure no adapter is created, so the save button does nothing (see the
                    // null check in onViewClicked).
                    WaitDialog.dismiss();
                }
            });

            App.getInstance().getRequestQueue().add(request);
        } else {
            WaitDialog.dismiss();
            TipDialog.show(getContext(), "网络未连接", 0);
        }

    }

    /**
     * Fetches the current members of groupId and marks each friend with a matching id as
     * uncheckable, comparing every member against every friend.
     */
    private void getAdded(){
        String url = App.getInstance().getIP() + "/userManager/contacts/group/detail/" + groupId;
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET,
                url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                ResponseBean responseBean = JsonParseUtil.getBean(s, ResponseBean.class);
                LogUtils.w(responseBean.getData());
                addedlist=JsonParseUtil.getArray(JsonParseUtil.getString(responseBean.getData(),"friends"),ContactBean.class);
                for (int i = 0; i <addedlist.size() ; i++) {
                    for (int j = 0; j <contacts.rows.size() ; j++) {
                        if (addedlist.get(i).getId().equals(contacts.rows.get(j).getId())){
                            contacts.rows.get(j).setIsUnCheckable(true);
                        }
                    }
                }
                selectContactsAdapter = new SelectContactsAdapter(getContext(),contacts,1);
                contactList.setAdapter(selectContactsAdapter);
                selectContactsAdapter.notifyDataSetChanged();
                WaitDialog.dismiss();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError e) {
                // A null context means the fragment is detached; returning avoids building an
                // adapter on a detached fragment.
                if (getContext() == null) {
                    return;
                }
                // Falls back to the full friend list with nothing locked when the member list
                // can't be loaded.
                selectContactsAdapter = new SelectContactsAdapter(getContext(),contacts,1);
                contactList.setAdapter(selectContactsAdapter);
            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    public void setData(String data) {

    }

    @Override
    public void viewsClick(View view) {

    }


    @OnClick({R.id.toolbar_left_btn, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar_right_tv:
                // The adapter is null until one of the getAdded callbacks has run, so an early tap
                // is ignored.
                if (selectContactsAdapter == null) {
                    break;
                }
                Map<Integer, Boolean> checked = selectContactsAdapter.getChecked();
                List<String> list = new ArrayList<>();
                // Treats the checked map as keyed by row positions 0..size-1; for example
                // {0:false, 1:true, 2:true} yields the ids of rows 1 and 2.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.get(i)) {
                        list.add(contacts.rows.get(i).getId());
                    }
                }
                // An empty selection shows a tip and sends no request.
                if (list.size()==0){
                    TipDialog.show(getContext(),"请选择分组联系人",0);
                }else {
                    // Body shape: {"name": groupName, "id": groupId, "friends": [{"id": ...},
                    // ...]} with one entry per checked friend.
                    JSONObject jsonObject = new JSONObject();
                    try {

                        jsonObject.put("name", groupName);
                        jsonObject.put("id", groupId);
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject j = new JSONObject();
                            j.put("id", list.get(i));
                            array.put(j);
                        }
                        jsonObject.put("friends", array);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtils.wtf(jsonObject);
                    HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST,
                            App.getInstance().getIP()+"/userManager/contacts/group/update", jsonObject, new CustomResonse<String>() {
                        @Override
                        public void onCustomResponse(String s) {
                            // On success the screen pops back, and the group detail screen
                            // refetches when it is shown again.
                            TipDialog.show(getContext(), "添加成功", 2);
                            getActivity().onBackPressed();
                        }
                    }, new CustomErrorListener() {
                        @Override
                        public void onCustomErrorResponse(VolleyError e) {
                            // The context is checked first because the response may arrive after
                            // the fragment is detached.
                            if (getContext() != null) {
                                TipDialog.show(getContext(), "添加失败", 0);
                            }

                        }
                    });
                    App.getInstance().getRequestQueue().add(request);
                }

                break;
        }
    }
    /**
     * Called by FragmentGroupDetail's add button with the group id and the current text of its
     * name field.
     */
    public void setGroupId(String id,String name){
        groupId = id;
        groupName=name;
    }
}
