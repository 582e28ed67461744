/*
 * Searches apps by name and shows the matches, with a panel of recent search terms that is shown
 * on resume when any are stored and hidden once a search starts. initViews builds the result list
 * and a tag layout over the history terms, and onResume reloads those terms from shared
 * preferences. A search can start from a tapped tag or from a SearchEvent posted on the EventBus.
 * doSearch sends a GET request and replaces searchedApps with the parsed apps when the response
 * arrives. Tapping a result opens OpenUpActivity for that app's id.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.SearchEvent;
import com.telvoza.app_manager.feature.app_center.main.AppCenterActivity;
import com.telvoza.app_manager.feature.app_center.main.BusinessContentAdapter;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchResultFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    ListView searchResultList;
    RequestQueue requestQueue;
    /**
     * Shared with contentAdapter: the response handler changes this same list and then notifies
     * the adapter, so the list must be mutated in place and never replaced.
     */
    List<AppBean> searchedApps;
    BusinessContentAdapter contentAdapter;
    String keyWords;
    RelativeLayout historyLayout;
    TagAdapter<String> tagAdapter;

    TagFlowLayout tags;
    TextView tv;

    /**
     * Holds the history terms shown as tags; tagAdapter holds this same list, so getHistory
     * refills it in place.
     */
    List city = new ArrayList();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initViews() {
        // Registration here is paired with the unregister in onDestroyView, so SearchEvents reach
        // the fragment only while its views exist.
        EventBus.getDefault().register(this);
        searchedApps = new ArrayList<>();
        requestQueue = App.getInstance().getRequestQueue();
        searchResultList = (ListView) convertView.findViewById(R.id.search_result_list);
        historyLayout = (RelativeLayout) convertView.findViewById(R.id.search_history);
        tags = (TagFlowLayout) convertView.findViewById(R.id.history_tag);
        keyWords = getKeyWords();
        contentAdapter = new BusinessContentAdapter(getContext(), searchedApps);
        searchResultList.setAdapter(contentAdapter);
        searchResultList.setOnItemClickListener(this);
        tagAdapter = new TagAdapter<String>(city) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                tv = new TextView(getContext());
                tv.setTextSize(12);
                tv.setPadding(34,18,34,18);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv.setBackgroundResource(R.drawable.tag_selector);
                tv.setText(s);
                return tv;
            }
        };
        tags.setAdapter(tagAdapter);
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Assumes the host activity is AppCenterActivity; the tapped term is copied into
                // its search box and then searched.
                AppCenterActivity appCenterActivity = (AppCenterActivity) getActivity();
                String name = (String) city.get(position);
                appCenterActivity.setEditText(name);
                doSearch(name);
                return true;
            }
        });
    }



    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        getHistory();
    }

    private void getHistory() {
        // Terms are read from the keys historySearch_1, historySearch_2 and so on, taking as many
        // keys as the file has entries, at most 12, from the highest number down. Example: 3
        // entries load _3, _2 and _1 in that order; 20 entries load _12 down to _1.
        SharedPreferences history = getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        Map<String, ?> all = history.getAll();
        int size = all.size();
        // With no stored entries the history panel is hidden and the tag list keeps its previous
        // contents.
        if (size > 0){
            city.clear();
            if (size < 12){
                for (int i = size; i > 0; i--) {
                    city.add(all.get("historySearch_"+i));
                }
            }else {
                for (int i = 12; i > 0; i--) {
                    city.add(all.get("historySearch_"+i));
                }
            }
            tagAdapter.notifyDataChanged();
            historyLayout.setVisibility(View.VISIBLE);
        }else{
            historyLayout.setVisibility(View.GONE);
        }
    }


    private void doSearch(String message) {
        HeaderStringRequest stringRequest = null;
        try {
            // The term is URL-encoded as UTF-8 so that spaces and non-ASCII characters survive in
            // the query string.
            stringRequest = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/appcenter/appitem/search?name=" + URLEncoder.encode(message, "utf-8"), new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String response) {
                    ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                    String data = bean.getData();
                    // An empty JSON array in data means no match: the previous results are cleared
                    // and a long toast tells the user nothing was found.
                    if (data.equals("[]")) {
                        searchedApps.clear();
                        Toast.makeText(getContext(), "未搜索到相关应用", Toast.LENGTH_LONG).show();
                    } else {
                        searchedApps.clear();
                        searchedApps.addAll(JsonParseUtil.getArray(data, AppBean.class));
                    }
                    // Runs on both branches, so the list redraws after every successful response.
                    contentAdapter.notifyDataSetChanged();
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            });
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestQueue.add(stringRequest);
        // The layout switches as soon as the request is queued, before any response arrives.
        switchLayout(true);
    }


    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = (String) ((TextView) view.findViewById(R.id.business_app_name)).getText();
        Intent intent = new Intent(getActivity(),OpenUpActivity.class);
        // position indexes searchedApps, the list backing contentAdapter.
        intent.putExtra("appId",searchedApps.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(SearchEvent event) {
        String message = event.getMessage();
        doSearch(message);
    }

    /**
     * Only true has an effect: it hides the history panel and shows the results; false leaves both
     * views as they are.
     */
    public void switchLayout(boolean visible){
        if (visible) {
            historyLayout.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
        }
    }
}
