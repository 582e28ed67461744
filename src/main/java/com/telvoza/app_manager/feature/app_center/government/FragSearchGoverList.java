/*
 * Search entry screen for government items, with a search history kept in a greenDAO table.
 * onCreateView inflates the layout, then initView binds the views, wires the back, clear and
 * history-row clicks, shows the stored history and opens the keyboard; registerListener then
 * handles the keyboard's search action. A typed non-empty key is forwarded to
 * FragSearchGoverResultList and then saved by CacheDB, while a tapped history row is forwarded
 * with typeId 0. storyListShow holds the rows on screen and is rebuilt by every setSearchData
 * call, so row positions always refer to the latest list.
 */
package com.telvoza.app_manager.feature.app_center.government;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvoza.app_manager.DaoSession;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.StorySearchBeanDao;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.feature.app_center.government.adapter.SearchStoryAdapter;
import com.telvoza.app_manager.feature.app_center.government.model.StoryList;
import com.telvoza.app_manager.feature.app_center.government.model.StorySearchBean;
import com.telvoza.app_manager.utils.GreenDaoUtil;
import com.tencent.qcloud.uikit.common.BaseFragment;

import org.greenrobot.greendao.query.QueryBuilder;

public class FragSearchGoverList extends BaseFragment {

    private SearchStoryAdapter searchStoryAdapter;

    /**
     * Row positions in searchList index into rows, so this must be replaced together with the
     * adapter.
     */
    private StoryList storyListShow;

    private View mBaseView;

    /**
     * Taken from the singleton when the fragment is constructed and shared by every history read
     * and write below.
     */
    DaoSession daoSession = GreenDaoUtil.getSingleTon().getmDaoSession();

    EditText searchEdit;
    ImageView back;
    ExpandListView searchList;
    TextView clear;
    LinearLayout searchLayout;
    RelativeLayout empty;
    TextView storyTv;

    /**
     * toggleSoftInput flips the keyboard state, so the focus request and the window's
     * always-visible soft input mode are what keep it open on this screen.
     */
    public void forceOpenSoftKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery.
        mBaseView = inflater.inflate(R.layout.fragment_government_search, container, false);
        // initView must run first: it assigns searchEdit, which registerListener uses.
        initView();
        registerListener();
        return mBaseView;
    }

    public void initView() {
        searchEdit  = mBaseView.findViewById(R.id.search_edit);
        back = mBaseView.findViewById(R.id.toolbar_left_btn);
        searchList = mBaseView.findViewById(R.id.story_list_all);
        clear = mBaseView.findViewById(R.id.tv_clean_storydata);
        searchLayout = mBaseView.findViewById(R.id.layout_search);
        empty = mBaseView.findViewById(R.id.empty);
        storyTv = mBaseView.findViewById(R.id.tv_search_story);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After every history row is deleted, the refresh shows the empty state and the
                // search box is cleared.
                daoSession.getStorySearchBeanDao().deleteAll();
                setSearchData();
                searchEdit.setText("");
            }
        });
        setSearchData();
        // getCompoundDrawables returns the left, top, right and bottom drawables in that order;
        // only the left one is resized to 60 by 60 pixels, and the other three are passed back
        // unchanged.
        Drawable drawable = searchEdit.getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.setBounds(0, 0, 60, 60);
            searchEdit.setCompoundDrawables(drawable, searchEdit.getCompoundDrawables()[1], searchEdit.getCompoundDrawables()[2], searchEdit.getCompoundDrawables()[3]);
        }
        forceOpenSoftKeyboard(getActivity());
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragSearchGoverResultList resultList = new FragSearchGoverResultList();
                // Reads from the list built by the last setSearchData, which is the one the
                // adapter shows.
                resultList.setKey(storyListShow.rows.get(position).getKey());
                // History taps set typeId 0, while the typed search path leaves the type unset.
                resultList.setTypeId(0);
                forward(resultList,false);
            }
        });
    }

    public void registerListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        InputMethodManager imm = ((InputMethodManager)searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String key = searchEdit.getText().toString().trim();
                        FragSearchGoverResultList resultList = new FragSearchGoverResultList();
                        resultList.setKey(key);
                        forward(resultList,false);
                        // The key is saved after navigation is started; CacheDB also refreshes the
                        // history list.
                        CacheDB(key);
                    } else {
                        Toast.makeText(getActivity(), "请输入关键字", Toast.LENGTH_LONG).show();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    // Shows the stored search history, newest first
    private void setSearchData() {
        QueryBuilder<StorySearchBean> queryBuilder = daoSession.getStorySearchBeanDao().queryBuilder().orderDesc(StorySearchBeanDao.Properties.Id);
        storyListShow = new StoryList();
        storyListShow.rows = queryBuilder.list();

        // With rows, the history title, list and layout are shown; with none, only the empty view
        // is shown.
        if (storyListShow.rows.size() > 0) {
            empty.setVisibility(View.GONE);
            storyTv.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            searchStoryAdapter = new SearchStoryAdapter(storyListShow.rows,getActivity());
            searchList.setAdapter(searchStoryAdapter);
            searchStoryAdapter.notifyDataSetChanged();
        } else {
            storyTv.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    // Saves the key to the search history, dropping duplicates and the first entry when more than four remain
    private void CacheDB(String key) {
        StorySearchBeanDao storyDao = daoSession.getStorySearchBeanDao();
        QueryBuilder<StorySearchBean> queryBuilder = storyDao.queryBuilder();

        StoryList storyDBList = new StoryList();
        // This query sets no ordering, unlike setSearchData, so index 0 below is whatever row the
        // database returns first.
        storyDBList.rows = queryBuilder.list();

        if (storyDBList.rows.size() > 0) {

            int temp = 0;
            for (int i = 0; i < storyDBList.rows.size(); i++) {
                if (storyDBList.rows.get(i).getKey().equals(key)) {
                    storyDao.delete(storyDBList.rows.get(i));
                    temp += 1;
                }
            }
            // Example: with five stored keys and a new key matching one of them, temp is 1 and 5 -
            // 1 = 4 is not above 4, so only the duplicate goes; with five keys and no match, 5 > 4
            // deletes rows.get(0). Either way five rows remain after the insert.
            if (storyDBList.rows.size() - temp > 4) {
                storyDao.delete(storyDBList.rows.get(0));

            }
        }
        StorySearchBean newData = new StorySearchBean();
        newData.setKey(key);
        storyDao.insert(newData);
        // The refresh shows the new entry and rebuilds storyListShow, so later row taps use the
        // updated positions.
        setSearchData();
    }
}
