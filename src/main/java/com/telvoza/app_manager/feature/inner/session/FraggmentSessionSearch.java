/*
 * Searches conferences by theme and lists the matches, opening a conference's detail when a row is
 * tapped. A search key reaches doSearch from the keyboard's search action, or from the edit text's
 * current content whenever the fragment becomes visible again. doSearch fetches every matching row
 * in one request and replaces the contents of the shared results list that the adapter and the
 * item-click listener both index into, calling notifyDataSetChanged after each change. Navigation
 * and the back actions cast the host activity to SessionActivity.
 */
package com.telvoza.app_manager.feature.inner.session;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class FraggmentSessionSearch extends BaseFragment {

    /**
     * Created in initViews; doSearch calls notifyDataSetChanged on it after replacing results.
     */
    BaseAdapter adapter;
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
     * The one list behind the adapter; it is cleared and refilled in place, never reassigned, so
     * the adapter keeps seeing the same object.
     */
    List<SessionBean.RowsBean> results = new ArrayList<>();

    @Override
    public void viewsClick(View view) {

    }

    @Override
    public void initViews() {
        // Index 0 is the left drawable; setCompoundDrawables uses the bounds as given, so they are
        // set to 60 by 60 pixels first, and the other three drawables are passed back unchanged.
        Drawable dr = searchEdit.getCompoundDrawables()[0];
        if (dr != null) {
            dr.setBounds(0, 0, 60, 60);
            searchEdit.setCompoundDrawables(dr, searchEdit.getCompoundDrawables()[1], searchEdit.getCompoundDrawables()[2], searchEdit.getCompoundDrawables()[3]);
        }
        //得到焦点
        searchEdit.setFocusable(true);
        //开启焦点模式
        searchEdit.setFocusableInTouchMode(true);
        //索求焦点
        searchEdit.requestFocus();
        // Requests that the soft keyboard be shown with the focused search field when the fragment
        // opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return results.size();
            }

            @Override
            public Object getItem(int position) {
                return results.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_session, null);
                TextView date = (TextView) view.findViewById(R.id.date);
                TextView take = (TextView) view.findViewById(R.id.take_in);
                TextView loc = (TextView) view.findViewById(R.id.locate);
                TextView creator = (TextView) view.findViewById(R.id.creator);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView time = (TextView) view.findViewById(R.id.time);
                title.setText(results.get(position).getTheme());
                // With 3 confirmed out of 8 participants the row reads "3/8" followed by the
                // confirmed-attendance label.
                take.setText(results.get(position).getConfirmedCount() + "/" + results.get(position).getParticipantCount() + "人确定参加");
                loc.setText(results.get(position).getPlace());
                creator.setText(results.get(position).getCreatorName());
                // Each time string loses its first five characters, and start and end are joined
                // with "~".
                date.setText(results.get(position).getStartTime().substring(5) + "~" + results.get(position).getEndTime().substring(5));
                return view;
            }

        };
        searchList.setAdapter(adapter);

        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's id goes to a new FragmentSessionDetail, which the activity
                // swaps in under the tag "fragmentSessionDetail".
                SessionActivity fragmentSessionMain = (SessionActivity) getActivity();
                FragmentSessionDetail detail = new FragmentSessionDetail();
                detail.setSessionId(results.get(position).getId());
                fragmentSessionMain.switchFragment(FraggmentSessionSearch.this, detail, "fragmentSessionDetail", R.id.activiy_container);

            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_session_search;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; it returns true even when the text is blank,
                // so a blank search is consumed without a request, and every other action returns
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //先隐藏键盘
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        ((InputMethodManager) searchEdit.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(
                                        getActivity().getCurrentFocus()
                                                .getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                        // The key is trimmed again after the blank check, so " abc " is searched
                        // as "abc".
                        String searchKey = searchEdit.getText().toString().trim();
                        doSearch(searchKey);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch(String s) {
        RequestQueue queue = App.getInstance().getRequestQueue();
        // The theme is escaped with Uri.encode, so "a b" becomes "a%20b"; page 1 with a page size
        // of Integer.MAX_VALUE asks for all matches in one page.
        String url = App.getInstance().getIP() + "/scapapi/conference/list?theme=" + Uri.encode(s) + "&pageIndex=1&pageSize=2147483647";
        queue.add(new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String content) {
                LogUtils.w(content);
                // The body is parsed in two steps: first the ResponseBean envelope, then its data
                // field as SessionBean.
                ResponseBean data = JsonParseUtil.getBean(content, ResponseBean.class);
                SessionBean beans = JsonParseUtil.getBean(data.getData(), SessionBean.class);
                // With zero matches the list is emptied and a tip is shown.
                if (beans.getTotal() == 0) {
                    results.clear();
                    adapter.notifyDataSetChanged();
                    TipDialog.show(getContext(), "搜索结果为空", 0);
                } else {
                    List<SessionBean.RowsBean> rows = beans.getRows();
                    // Clearing before addAll makes the new rows replace, not extend, the previous
                    // results.
                    results.clear();
                    results.addAll(rows);
                    adapter.notifyDataSetChanged();
                    searchList.setVisibility(View.VISIBLE);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * clear empties only the text field and leaves the last results listed; cancel and the toolbar
     * back button both go back.
     */
    @OnClick({R.id.search_cancel, R.id.toolbar_left_btn, R.id.clear})
    public void onViewClicked(View view) {
        SessionActivity fragmentSessionMain = (SessionActivity) getActivity();
        switch (view.getId()) {
            case R.id.clear:
                searchEdit.setText("");
                break;
            case R.id.search_cancel:
            case R.id.toolbar_left_btn:
                fragmentSessionMain.onBackPressed();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again the search reruns with the current text, so an empty field
        // sends an empty theme.
        if (!hidden) {
            doSearch(searchEdit.getText().toString().trim());
        }
    }
}
