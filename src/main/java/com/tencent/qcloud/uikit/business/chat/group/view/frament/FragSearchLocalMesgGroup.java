/*
 * Searches the text messages of one group conversation that are stored on the device, and lists
 * the ones that contain a keyword with the match highlighted. setGroupId must be called before the
 * view is created. onCreateView runs initView, which starts getData, and then registerListener,
 * which wires the keyboard search action. getData loads up to 1000 local messages once, and
 * setAdapterData keeps each message whose first element is text in textElemCopy, with its sender
 * and time. Each search then scans that in-memory list through doSearch, so no new load happens
 * per query.
 */
package com.tencent.qcloud.uikit.business.chat.group.view.frament;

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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.chat.group.model.TIMTextElemCopy;
import com.tencent.qcloud.uikit.business.chat.group.view.widget.LoacalMessageAdapter;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FragSearchLocalMesgGroup extends BaseFragment {
    private PageTitleBar mTitleBar;
    private View mBaseView;
    private TIMConversation mCurrentConversation;
    private TIMConversationExt mCurrentConversationExt;
    /**
     * Filled once by setAdapterData and only appended to. doSearch reads it and also overwrites
     * the text of matching entries with their highlighted form.
     */
    List<TIMTextElemCopy> textElemCopy=new ArrayList<>();
    String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This is the same layout as the file list, but here the search bar stays visible.
        mBaseView = inflater.inflate(R.layout.group_search_localmessage_panelcopy, container, false);
        initView();
        // Needs initView to run first, because it uses the searchEdit found there.
        registerListener();
        return mBaseView;
    }

    EditText searchEdit;
    LinearLayout clear;
    TextView searchCancel,nodataTv;
    ImageView nodateIv;
    ListView searchList;
    TextView title_tv;
    private LoacalMessageAdapter loacalMessageAdapter;

    public void initView() {
        mTitleBar = mBaseView.findViewById(R.id.start_group_title_bar);
        mTitleBar.setTitle("聊天记录", PageTitleBar.POSITION.CENTER);
        mTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        searchEdit = (EditText) mBaseView.findViewById(R.id.search_edit);
        searchCancel= (TextView) mBaseView.findViewById(R.id.search_cancel);
        searchList =  mBaseView.findViewById(R.id.search_result);
        clear= (LinearLayout) mBaseView.findViewById(R.id.clear);
        nodateIv= (ImageView) mBaseView.findViewById(R.id.iv_search_nodata);
        nodataTv= (TextView) mBaseView.findViewById(R.id.tv_search_nodata);
        searchEdit.setHint("请输入关键字");
        getData();

        // Index 0 of getCompoundDrawables is the left drawable. It is given 60 by 60 bounds and
        // set back with the other three unchanged, since setCompoundDrawables draws drawables at
        // the bounds they already have.
        Drawable actionLeftDrawableid = searchEdit.getCompoundDrawables()[0];
        if(actionLeftDrawableid != null) {
            actionLeftDrawableid.setBounds(0,0,60,60);
            /** 设置EditText的显示图标 左上右下*/
            searchEdit.setCompoundDrawables(actionLeftDrawableid, searchEdit.getCompoundDrawables()[1], searchEdit.getCompoundDrawables()[2], searchEdit.getCompoundDrawables()[3]);
        }
        // Clearing the field also hides the results and shows the no-data views. nodataTv keeps
        // whatever text the last search without matches gave it.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                nodateIv.setVisibility(View.VISIBLE);
                nodataTv.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.GONE);
            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
    }
    //获取数据
    private void getData() {
        if(groupId!=null){
            mCurrentConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,groupId);
            mCurrentConversationExt = new TIMConversationExt(mCurrentConversation);
            mCurrentConversationExt.getLocalMessage(1000, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                    // Unlike the file and image screens, a failed load is shown to the user with
                    // the SDK's error text.
                    UIUtils.toastLongMessage("加载本地聊天记录失败：" + s);
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    // An empty result leaves textElemCopy empty, so every later search ends in the
                    // no-results view.
                    if(timMessages.size()>0){
                        setAdapterData(timMessages);
                    }
                }
            });
        }
    }
//设置数据
    private void setAdapterData(List<TIMMessage> m) {
        for (int i = 0; i < m.size(); i++) {
            // Only the first element is checked, so text in later elements of a message cannot be
            // searched.
            TIMElem elem = m.get(i).getElement(0);
            if(elem!=null&&elem.getType()!=null&&elem.getType() == TIMElemType.Text ){
                TIMTextElemCopy timTextElemCopy=new TIMTextElemCopy();
                timTextElemCopy.setText(((TIMTextElem) m.get(i).getElement(0)).getText());
                timTextElemCopy.setTime(m.get(i).timestamp());
                timTextElemCopy.setSpeer(m.get(i).getSender());
                textElemCopy.add(timTextElemCopy);
            }
        }
    }
    public void registerListener(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It returns true even when the
                // field is blank, which consumes the event, and other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or all-space input is ignored here, so doSearch receives a trimmed,
                    // non-empty string from this path.
                    if(!TextUtils.isEmpty(searchEdit.getText().toString().trim())){
                        // 隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before the search runs, so it does not cover the
                        // results.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String searcContent=searchEdit.getText().toString().trim();
                        doSearch(searcContent);
                    }
                    return true;
                }
                return false;
            }
        });
    }
    //搜索事件
    private void doSearch(String name) {
        List<TIMTextElemCopy> timTextElemCopyList=new ArrayList<>();
        // From the editor listener the name is already non-empty, so the toast below shows only if
        // a caller passes an empty string.
        if(!name.equals("")){
            for (int i=0;i<textElemCopy.size();i++){
                // Matching runs on the text after UIUtils.cancelKey, because matched entries hold
                // highlighted text from earlier searches. contains is case-sensitive and matches
                // anywhere in the text.
                String value=UIUtils.cancelKey(textElemCopy.get(i).getText());
                if(value.contains(name)){
                    String highlight=UIUtils.matcherSearchTitle(value,name);
                    // The entry from textElemCopy itself is changed, so the highlight stays in the
                    // stored list after this search.
                    TIMTextElemCopy elem = textElemCopy.get(i);
                    elem.setText(highlight);
                    timTextElemCopyList.add(elem);
                }
            }
            if(timTextElemCopyList.size()>0){
                nodateIv.setVisibility(View.GONE);
                nodataTv.setVisibility(View.GONE);
                searchList.setVisibility(View.VISIBLE);
                // A new adapter is made for each search, holding only the matches in stored order.
                // Example: stored texts "hello", "hi" and "help" with keyword "hel" give two rows.
                loacalMessageAdapter = new LoacalMessageAdapter(getActivity(),timTextElemCopyList);
                searchList.setAdapter(loacalMessageAdapter);
            }else {
                nodateIv.setVisibility(View.VISIBLE);
                nodataTv.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.GONE);
                // The message quotes the untrimmed field text, while the highlight is applied for
                // the trimmed name. The result goes through Html.fromHtml, so any markup that
                // matcherSearchTitle adds is shown as styling.
                String noda="没有找到“"+searchEdit.getText().toString()+"”相关聊天记录";
                nodataTv.setText(Html.fromHtml(UIUtils.matcherSearchTitle(noda,name)));
            }

        }else {
            UIUtils.toastLongMessage("请输入关键字");
        }
    }


}
