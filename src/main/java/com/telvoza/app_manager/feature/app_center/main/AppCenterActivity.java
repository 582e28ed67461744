/*
 * Hosts the app center: a fragment container showing AppCenterFragment, and a search bar that
 * swaps in a search result fragment when it gains focus. Input in the bar is capped by a weighted
 * length filter. Each submitted query is posted as a SearchEvent and recorded in a
 * most-recent-last list of up to 12 entries in the "search_history" preferences. Separately,
 * HistoryEvents add app names to the "historyApps" preferences under counter keys, continuing from
 * the historyCount loaded in initView. setListener and checkHistory both need the fields that
 * initView fills, and the EventBus registration made there is released in onDestroy.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.event.HistoryEvent;
import com.telvoza.app_manager.data.model.bean.event.SearchEvent;
import com.telvoza.app_manager.feature.app_center.SearchResultFragment;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppCenterActivity extends BaseActivity {
    ImageView back;
    SearchResultFragment searchResultFragment;
    EditText searchBar;
    Fragment mContent;
    FragmentManager fm;
    Button searchCancel;
    /**
     * Tags for fragments added by switchContent and stateCheck, chosen by index; the calls in this
     * class use only tags[0].
     */
    private String[] tags = {"frag_app_center", "frag_sift",
            "frag_business", "frag_search_result"};
    /**
     * Number of entries read from "historyApps" at startup; checkHistory increments it and uses
     * the new value as the next key.
     */
    int historyCount;
    SharedPreferences sharedPreferences;

    /**
     * Limits the bar to a weight of 50, counting a char below 128 as 1 and any other as 2. The bar
     * therefore holds 50 ASCII characters or 25 characters at code 128 or above.
     */
    InputFilter filter50 = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dindex = 0;
            int count = 0;
            // Weighs the existing text and skips the chars from dstart to dend, because the edit
            // replaces them.
            while (count <= 50 && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (dindex > dstart && dindex <= dend) {
                    continue;
                }
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > 50) {
                return dest.subSequence(0, dindex - 1);
            }
            int sindex = 0;
            // Adds inserted chars until the weight passes 50, then drops the one that crossed the
            // limit. Example: with 48 kept and "中a" inserted, the weight reaches 50 and then 51,
            // so sindex ends at 2 and falls to 1, and only "中" is inserted.
            while (count <= 50 && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > 50) {
                sindex--;
            }
            return source.subSequence(0, sindex);
        }
    };
    AppCenterFragment appCenterFragment;
    boolean isSearch = false;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Cancel resets the bar before going back. onBackPressed repeats the reset while
            // isSearch is set and then runs the default back handling.
            case R.id.search_cancel:
                searchBar.clearFocus();
                searchBar.setText("");
                searchCancel.setVisibility(View.GONE);
                closeSoftInput();
                onBackPressed();
                break;
            case R.id.toolbar_left_btn:
                onBackPressed();
                break;
        }
    }

    private void closeSoftInput() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 判断是否开启
        if (inputMgr.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void initView(final View rootView) {
        // Registered here so HistoryEvents reach checkHistory; onDestroy unregisters.
        EventBus.getDefault().register(this);
        sharedPreferences = getSharedPreferences("historyApps", Context.MODE_PRIVATE);
        Map<String, ?> history = sharedPreferences.getAll();
        // The entry count serves as the last used counter key, which holds only while the keys run
        // from 1 to n with no gaps.
        historyCount = history.size();

        back = (ImageView) findViewById(R.id.toolbar_left_btn);

        searchBar = (EditText) rootView.findViewById(R.id.search_bar);
        // Setting a new filter array makes filter50 the only filter on the bar.
        searchBar.setFilters(new InputFilter[]{filter50});
        searchCancel = (Button) rootView.findViewById(R.id.search_cancel);

        if (appCenterFragment == null) {
            appCenterFragment = new AppCenterFragment();
        }
        fm = getSupportFragmentManager();
        stateCheck(savedInstanceState);
        // After stateCheck, mContent already equals appCenterFragment, so this call returns
        // without starting a transaction.
        switchContent(appCenterFragment, appCenterFragment, 0);

    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_app_center;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Blank or whitespace-only input is ignored
                // but still returns true, so the action goes no further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String string = searchBar.getText().toString().trim();
                    if (!TextUtils.isEmpty(string)) {
                        InputMethodManager imm = (InputMethodManager) searchBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // History stores the trimmed text, while the SearchEvent carries the text
                        // as typed, spaces included.
                        saveSearchHistory(string);
                        String edit = searchBar.getText().toString();
                        EventBus.getDefault().post(new SearchEvent(edit));
                    }
                    return true;
                }
                return false;
            }
        });
        searchBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (searchResultFragment == null) {
                    searchResultFragment = new SearchResultFragment();
                }
                // Only gaining focus acts: it swaps mContent for a new SearchResultFragment
                // through the base class's switchFragment and shows the cancel button. Losing
                // focus leaves the result screen in place.
                if (hasFocus) {
                    switchFragment(mContent, new SearchResultFragment(), "SearchResultFragment",
                            R.id.app_center_content);
                    isSearch = true;
                    searchCancel.setVisibility(View.VISIBLE);
                }
            }
        });
        searchCancel.setOnClickListener(this);
    }

    /**
     * Keeps historySearch_1 to historySearch_N, with the oldest at 1 and the newest at N, and N at
     * most 12. The downward loop leaves tag at the lowest matching index. A new query is appended;
     * at 12 entries, every entry first shifts down one, which drops key 1. A repeated query shifts
     * the entries above it down and is rewritten at N, so [a,b,c] with "a" becomes [b,c,a].
     */
    private void saveSearchHistory(String string) {
        SharedPreferences sharedPreferences = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        Map<String, ?> history = sharedPreferences.getAll();
        int tag = 0;
        // The size of the whole file is taken as N, so the file must hold only these keys.
        int historyLength = history.size();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (int i = historyLength; i >= 1; i--) {
            String string1 = sharedPreferences.getString("historySearch_" + i, "");
            if (string.equals(string1)) {
                tag = i;
            }
        }
        if (tag == 0) {
            if (historyLength < 12) {
                editor.putString("historySearch_" + (historyLength + 1), string);
                editor.commit();
            } else {
                // Going upward is what makes the shift work: each key n is read before the step
                // that overwrites it.
                for (int n = 2; n <= 12; n++) {
                    String string1 = sharedPreferences.getString("historySearch_" + n, "");
                    editor.putString("historySearch_" + ((n - 1)), string1);
                    editor.commit();
                }
                editor.putString("historySearch_12", string);
                editor.commit();
            }
        } else {
            for (int k = tag; k < historyLength; k++) {
                String string1 = sharedPreferences.getString("historySearch_" + (k + 1), "");
                editor.putString("historySearch_" + k, string1);
                editor.commit();
            }
            editor.putString("historySearch_" + historyLength, string);
            editor.commit();
        }

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * 历史记录更新
     */

    @Subscribe
    @UiThread
    public void onEventMainThread(HistoryEvent messageEvent) {
        // With @Subscribe's default thread mode, this handler runs on whichever thread posts the
        // HistoryEvent; @UiThread only informs lint.
        checkHistory(messageEvent.getMessage());
    }

    /**
     * Writes app under the next counter key only when no stored value already equals it, so each
     * name is stored once. Example: with keys "1" and "2" present, a new name goes under "3".
     */
    public void checkHistory(String app) {
        Map<String, ?> history = sharedPreferences.getAll();
        boolean isExit = false;
        for (String key : history.keySet()) {
            System.out.println(key + "," + history.get(key));
            if (history.get(key).equals(app)) {
                isExit = true;
            }
        }
        if (!isExit) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            historyCount++;
            editor.putString(String.valueOf(historyCount), app);
            editor.commit();
        }
    }

    /**
     * Does nothing when to is already current. Otherwise it hides from and then either adds to
     * under tags[index] the first time or shows it again, so fragments are kept rather than
     * replaced. index matters only on that first add.
     */
    public void switchContent(Fragment from, Fragment to, int index) {
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.app_center_content, to, tags[index]).commit();
                // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit();//隐藏当前的fragment，显示下一个
            }
        }
    }

    private void stateCheck(Bundle savedInstanceState) {
        // On a fresh start appCenterFragment is added under tags[0] and becomes mContent; on a
        // restore the restored one is taken up again.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            mContent = appCenterFragment;
            transaction.add(R.id.app_center_content, mContent, tags[0]);
            transaction.commit();
        } else {
            // Looking the fragment up by tag avoids adding a second copy beside the one the
            // fragment manager restored.
            appCenterFragment = (AppCenterFragment) getSupportFragmentManager().findFragmentByTag(tags[0]);
            mContent = appCenterFragment;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register in initView; without it, the bus keeps a reference to the destroyed
        // activity and goes on delivering events to it.
        EventBus.getDefault().unregister(this);
        // Releases the app lists held on App once this screen is destroyed.
        App.getInstance().setAllApps(null);
        App.getInstance().setSortedSiftApps(null);
        App.getInstance().setAllAppsByBus(null);
        super.onDestroy();
    }

    public void setEditText(String string) {
        // setText passes through filter50, so the history records the possibly shortened text read
        // back from the bar.
        searchBar.setText(string);
        saveSearchHistory(searchBar.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // Resets the search bar state before the default back handling.
        if (isSearch) {
            searchBar.clearFocus();
            searchBar.setText("");
            searchCancel.setVisibility(View.GONE);
            closeSoftInput();
        }

        super.onBackPressed();
    }

}
