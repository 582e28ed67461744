/*
 * Server-side search for people within one department. The key typed in searchEdit is sent with
 * deptId as a GET request through the app's Volley queue, and the returned users replace the
 * shared results list behind a simple adapter. Views come from ButterKnife bindings and are wired
 * in initViews and registerListener, so binding has to happen first. A tap on a result records the
 * department on the host activity, passes the user to checkRepeat and goes back.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the people of one department for the picker; tapping one adds them to the selection and
 * goes back.
 */
public class FraggmentSelectOrganizeSearch extends BaseFragment {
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
     * Sent as the deptId parameter of every search, so setDeptId must be called before the user
     * searches.
     */
    private String deptId = "";
    /**
     * Replaced in place on each response and read by the adapter, so notifyDataSetChanged must
     * follow each change.
     */
    List<SelectPersonContainerBean.UserListBean> results = new ArrayList<>();
    BaseAdapter adapter;

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_search_contact;
    }

    @Override
    public void initViews() {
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
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_select_person_mem, null);
                ((TextView) view.findViewById(R.id.name)).setText(results.get(position).getRealName());
                ((TextView) view.findViewById(R.id.post)).setText(results.get(position).getPosition());
                // Search rows reuse the member row layout but hide its desc view.
                view.findViewById(R.id.desc).setVisibility(View.GONE);
                return view;
            }
        };
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivitySelectPeopleWidget activity = (ActivitySelectPeopleWidget) getActivity();
                // The department is set on the host before checkRepeat receives the tapped user,
                // which is the same object held in results.
                activity.setCurrDeptId(deptId);
                activity.checkRepeat(results.get(position));
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void registerListener() {
        // Only the search action triggers a request, and a blank key is consumed without sending
        // one.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        doSearch(key);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch(String key) {
        // Both values are percent-encoded, so a key such as "a&b" stays one parameter instead of
        // splitting the query.
        String url = App.getInstance().getIP() + "/userManager/dept/search?deptId=" + Uri.encode(deptId) + "&key=" + Uri.encode(key);
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                List<SelectPersonContainerBean.UserListBean> found = JsonParseUtil.getArray(bean.getData(), SelectPersonContainerBean.UserListBean.class);
                // The list is swapped only after parsing, so the previous results stay until a
                // response arrives.
                results.clear();
                results.addAll(found);
                adapter.notifyDataSetChanged();
                // The toast needs a context; if the fragment is no longer attached when the
                // response comes, getContext is null and the toast is skipped.
                if (found.isEmpty() && getContext() != null) {
                    Toast.makeText(getContext(), "搜索结果为空", Toast.LENGTH_LONG).show();
                }
            }
        }, new CustomErrorListener() {
            // Errors are ignored, so a failed request leaves the previous results on screen and
            // shows no message.
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        }));
    }

    @Override
    public void initData() {
    }

    @Override
    public void viewsClick(View v) {
    }

    @OnClick({R.id.search_cancel, R.id.clear, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                // Clearing the text keeps the current results.
                searchEdit.setText("");
                break;
            case R.id.search_cancel:
            // The cancel text and the toolbar back button both leave the search.
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
        }
    }
}
