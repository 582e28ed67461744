/*
 * Searches one mail folder by keyword, lists the hits and opens a mail's detail view when a row is
 * tapped. The host must call setType before any search runs. initViews builds the adapter over the
 * shared results list, and registerListener reacts to the keyboard's search action. doSearch sends
 * a Volley GET, and its callback refills results and refreshes the adapter. Cancel and back both
 * defer to the host activity's back handling, while clear only empties the input.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FragMailSearch extends BaseFragment {
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.clear)
    LinearLayout clear;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.search_result)
    ListView searchList;
    /**
     * Folder key from setType that doSearch switches on to pick the endpoint; it must be set
     * before the first search, because a switch on a null String throws NullPointerException.
     */
    private String type;

    /**
     * toggleSoftInput alone flips whatever state the keyboard is already in, so the edit is also
     * made focusable and focused, and the window's soft-input mode is set to visible.
     */
    public void forceOpenSoftKeyboard(Context mContext){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    @Override
    public int getLayoutID() {
        return R.layout.frag_mail_search;
    }

    @Override
    public void initData() {

    }

    MailListAdapter adapter;
    /**
     * The adapter keeps this same list instance, so it can be cleared and refilled in place and
     * then only needs notifyDataSetChanged.
     */
    List<MailListBean.RowsBean> results=new ArrayList<>();
    @Override
    public void initViews() {
        forceOpenSoftKeyboard(this.getContext());
        adapter=new MailListAdapter(getContext(),results);
        // setCompoundDrawables uses each drawable's bounds as they stand, so the left icon is
        // sized to 60 by 60 pixels first and put back with the other three drawables kept.
        Drawable drawable= searchEdit.getCompoundDrawables()[0];
        if(drawable!=null){
            drawable.setBounds(0, 0, 60, 60);//左、上、右、下边界
            searchEdit.setCompoundDrawables(drawable, searchEdit.getCompoundDrawables()[1], searchEdit.getCompoundDrawables()[2], searchEdit.getCompoundDrawables()[3]);
        }
        adapter.setOnMailItemClickListener(new MailListAdapter.OnMailItemClickListener() {
            @Override
            public void onMailItemClick(int position) {
                // The cast requires the host to be MailActivity, and the position indexes results,
                // which is the list the adapter draws, so the detail opens for the row shown.
                MailActivity activity=(MailActivity)getActivity();
                FragMailDetail detailFrag=new FragMailDetail();
                detailFrag.setMailId(results.get(position).getId());
                activity.switchFragment(FragMailSearch.this,detailFrag,"detail",R.id.activiy_container);
            }
        });
        searchList.setAdapter(adapter);
    }

    @Override
    public void registerListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It is consumed even when the text is blank or
                // rejected; any other action returns false and keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String keyword=searchEdit.getText().toString().trim();
                        // Accepts runs of characters other than backslash, slash, colon, asterisk,
                        // question mark, double quote, angle brackets, pipe and comma, joined by
                        // single commas. For example "budget,plan" passes, while "a,,b", ",a" and
                        // "a?b" fail and show the tip.
                        Pattern shortUrlPattern2 = Pattern.compile("[^\\\\\\/" + "\\:\\*\\?\\" + "\"\\<\\>\\|\\," + "]+(\\,[^\\\\\\/" + "\\:\\*\\?\\" + "\"\\<\\>\\|\\," + "]+)*");
                        if(shortUrlPattern2.matcher(keyword).matches())
                            doSearch(keyword);
                        else
                            TipDialog.show(getContext(),"关键字不能包含特殊字符",0);
                    }
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void viewsClick(View view) {

    }

    int pid;
    public void setPid(int pid) {
        this.pid = pid;
    }

    private void doSearch(String keyword){
        RequestQueue requestQueue= App.getInstance().getRequestQueue();
        String key=keyword;
        // Percent-encodes the keyword in UTF-8 for the query, so "a b" is sent as "a+b". If the
        // encoding is refused, the raw keyword is sent.
        try {
            key=URLEncoder.encode(keyword,"UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        String url="";
        // Each folder key has its own endpoint, which asks for page 1 with the largest int as the
        // page size, so no paging happens here. An unknown key leaves the URL empty.
        switch (type){
            case "inbox":
                url= App.getInstance().getIP()+"/mail/mail/getinbox?pageIndex=1&pageSize=2147483647&key="+key;
                break;
            case "send_box":
                url=App.getInstance().getIP()+"/mail/mail/getsend?pageIndex=1&pageSize=2147483647&key="+key;
                break;
            case "star_mail":
                url=App.getInstance().getIP()+"/mail/mail/getstar?pageIndex=1&pageSize=2147483647&key="+key;
                break;
            case "drafts":
                url=App.getInstance().getIP()+"/mail/mail/getdraft?pageIndex=1&pageSize=2147483647&key="+key;
                break;
            case "dustbin":
                url=App.getInstance().getIP()+"/mail/mail/getdelete?pageIndex=1&pageSize=2147483647&key="+key;
                break;
        }
        LogUtils.w(url);
        HeaderStringRequest stringRequest=new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                LogUtils.w(s);
                ResponseBean responseBean= JsonParseUtil.getBean(s,ResponseBean.class);
                MailListBean mailListBean=JsonParseUtil.getBean(responseBean.getData(), MailListBean.class);
                // A zero total only shows the empty-result tip. The list stays as it was cleared
                // when the search was sent, so the previous hits are not shown again.
                if(mailListBean.getTotal()==0){
                    TipDialog.show(getContext(),"搜索结果为空",0);
                }else {
                    results.clear();
                    results.addAll(mailListBean.getRows());
                    adapter.notifyDataSetChanged();
                }
            }
        },new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {

            }
        });
        requestQueue.add(stringRequest);
        // This runs right after queueing, and Volley delivers the response later on the main
        // thread, so the clear only removes the previous hits and never the new ones.
        results.clear();
        adapter.notifyDataSetChanged();
        searchList.setVisibility(View.VISIBLE);
    }
    @OnClick({R.id.search_cancel, R.id.toolbar_left_btn,R.id.clear})
    public void onViewClicked(View view) {
        // Cancel and the toolbar back button both go through the host's onBackPressed. Clear only
        // empties the input and leaves the current results listed.
        BaseActivity activity=(BaseActivity)getActivity();
        switch (view.getId()) {
            case R.id.search_cancel:
            case R.id.toolbar_left_btn:
               activity.onBackPressed();
                break;
            case R.id.clear:
                searchEdit.setText("");
                break;
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
