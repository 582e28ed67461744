/*
 * Lets the user search the text messages of one C2C conversation stored on the device. The peer
 * must be set with setPeer before the view is created; initView then loads up to 1000 local
 * messages asynchronously and copies the text ones into textElemCopy. When the keyboard's search
 * action fires with a non-blank query, doSearch filters that copy list by substring. Matches are
 * shown in a LoacalMessageAdapter list; with none, a no-result message with the query highlighted
 * is shown instead. The clear and cancel controls reset the view or leave the screen.
 */
package com.telvoza.app_manager.feature.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.uikit.business.chat.group.model.TIMTextElemCopy;
import com.tencent.qcloud.uikit.business.chat.group.view.widget.LoacalMessageAdapter;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FragSearchLocalMesg extends BaseFragment implements View.OnClickListener {

    LinearLayout clear;
    EditText searchEdit;
    TextView searchCancel;
    ImageView nodateIv;
    TextView nodataTv;
    ListView searchList;
    /**
     * Conversation id set by setPeer; when it is null getData loads nothing, so every search ends
     * in the no-result message.
     */
    String peer;

    private PageTitleBar mTitleBar;

    private LoacalMessageAdapter loacalMessageAdapter;
    private View mBaseView;
    private TIMConversation mCurrentConversation;
    private TIMConversationExt mCurrentConversationExt;

    public void setPeer(String peer) {
        this.peer = peer;
    }

    List<TIMTextElemCopy> textElemCopy=new ArrayList<>();//本地文本消息副本，用于新建搜索结果list

    public void forceOpenSoftKeyboard(Context context){
        // Toggles the input method, then gives searchEdit focus and asks the window to show the
        // soft keyboard, so the keyboard is up when the screen opens.
        InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);

        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_search_text, container, false);
        getArguments();
        initView();
        // Must follow initView, because the listener is attached to searchEdit, which initView
        // looks up.
        registerListener();

        return mBaseView;
    }

    public void initView() {

        mTitleBar = mBaseView.findViewById(R.id.start_group_title_bar);
        mTitleBar.setTitle("聊天记录", PageTitleBar.POSITION.CENTER);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
        searchEdit = mBaseView.findViewById(R.id.search_edit);
        searchCancel = mBaseView.findViewById(R.id.search_cancel);
        searchList = mBaseView.findViewById(R.id.search_result);
        clear = mBaseView.findViewById(R.id.clear);

        clear.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        nodateIv = mBaseView.findViewById(R.id.iv_search_nodata);
        nodataTv = mBaseView.findViewById(R.id.tv_search_nodata);

        searchEdit.setHint("请输入关键字");
        // Loading is asynchronous: a search issued before the callback returns runs against an
        // empty textElemCopy and shows no result.
        getData();

        // setCompoundDrawables uses the drawable's current bounds, so the left icon is first
        // bounded to 60 by 60 pixels and re-set with the other three drawables unchanged.
        Drawable drawable = searchEdit.getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.setBounds(0, 0, 60, 60);
            searchEdit.setCompoundDrawables(drawable, searchEdit.getCompoundDrawables()[1], searchEdit.getCompoundDrawables()[2],searchEdit.getCompoundDrawables()[3]);
        }
        forceOpenSoftKeyboard(getActivity());
    }


    private void getData() {
        if (peer != null) {
            mCurrentConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,peer);
            mCurrentConversationExt = new TIMConversationExt(mCurrentConversation);
            mCurrentConversationExt.getLocalMessage(1000, null, new TIMValueCallBack<List<TIMMessage>>() {

                @Override
                public void onSuccess(List<TIMMessage> msgs) {
                    // An empty result leaves textElemCopy empty without any message to the user;
                    // failures show a toast with the SDK's description.
                    if (msgs.size() > 0) {
                        setAdapterData(msgs);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    UIUtils.toastLongMessage("加载本地聊天记录失败：" + s);
                }
            });
        }

    }

    /**
     * Fills only textElemCopy; the list adapter is built later, in doSearch, from the filtered
     * copies.
     */
    private void setAdapterData(List<TIMMessage> msgs) {
        for (int i = 0; i < msgs.size(); i++) {
            // Only the first element of each message is checked, so a message is kept only when
            // that element exists and is text; its text, timestamp and sender are copied.
            if (msgs.get(i).getElement(0)!=null&&msgs.get(i).getElement(0).getType()== TIMElemType.Text) {//只是把文本的消息取出来
                TIMTextElemCopy timTextElemCopy=new TIMTextElemCopy();
                timTextElemCopy.setText(((TIMTextElem)(msgs.get(i).getElement(0))).getText());
                timTextElemCopy.setTime(msgs.get(i).timestamp());
                timTextElemCopy.setSpeer(msgs.get(i).getSender());

                textElemCopy.add(timTextElemCopy);
            }
        }
    }

    public void registerListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning true for it consumes the event even
                // when the query is blank, so nothing else reacts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before searching so the results list is not
                        // covered.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String searchKey = searchEdit.getText().toString().trim();
                        doSearch(searchKey);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    //过滤文本消息
    private void doSearch(String val) {
        // A new result list is built per search, and the adapter is recreated from it each time.
        List<TIMTextElemCopy> searchValue = new ArrayList<>();
                if (!val.equals("")) {
            for (int i = 0; i < textElemCopy.size(); i++) {
                // Each stored text goes through UIUtils.cancelKey before the case-sensitive
                // contains check, and the highlighted string from matcherSearchTitle is set on the
                // matching copy.
                String messageResult= UIUtils.cancelKey(textElemCopy.get(i).getText());

                if (messageResult.contains(val)) {
                    String s = UIUtils.matcherSearchTitle(messageResult, val);
                    //高亮搜索结果
                    TIMTextElemCopy mTIMTextElemCopy = textElemCopy.get(i);
                    mTIMTextElemCopy.setText(s);
                    searchValue.add(mTIMTextElemCopy);
                }
            }
            // Either the list or the two no-result views are visible after a search, never both.
            if (searchValue.size() > 0) {
                nodateIv.setVisibility(View.GONE);
                nodataTv.setVisibility(View.GONE);
                searchList.setVisibility(View.VISIBLE);
                loacalMessageAdapter = new LoacalMessageAdapter(getActivity(), searchValue);
                searchList.setAdapter(loacalMessageAdapter);
            } else {
                nodateIv.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.GONE);
                nodataTv.setVisibility(View.VISIBLE);
                // The notice repeats the untrimmed input, while matcherSearchTitle highlights the
                // trimmed query inside it and Html.fromHtml renders the result as HTML.
                String notifyMessage="没有找到“"+searchEdit.getText().toString()+"”相关聊天记录";
                nodataTv.setText(Html.fromHtml(UIUtils.matcherSearchTitle(notifyMessage,val)));
            }


        } else {
            UIUtils.toastLongMessage("请输入关键字");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                // Cancel goes back through the activity's back handling.
                getActivity().onBackPressed();
                break;
            case R.id.clear:
                // Clearing empties the query and shows the no-result views again; nodataTv keeps
                // whatever text the last search set.
                searchEdit.setText("");
                nodateIv.setVisibility(View.VISIBLE);
                nodataTv.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.GONE);
                break;
        }
    }


}
