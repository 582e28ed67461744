/*
 * Shows one paged list of government search results, either for a free-text key (typeId 0) or for
 * a theme or department (any other typeId), fetched twenty rows per page from the server. The
 * owner sets key, themeId and typeId before the view is created. Pull-to-refresh and load-more
 * move the page number index and call getData, whose response handler rebuilds the shown list from
 * the rows gathered since the last refresh. Tapping a row opens FragSearchGoverDetail, and each
 * onResume after the view exists starts a refresh, so the list reloads from page 1 whenever the
 * fragment returns.
 */
package com.telvoza.app_manager.feature.app_center.government;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.government.adapter.SearchResultAdapter;
import com.telvoza.app_manager.feature.app_center.government.model.SearchResultBean;
import com.telvoza.app_manager.feature.app_center.government.model.SearchResultList;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.uikit.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragSearchGoverResultList extends BaseFragment {
    private View mBaseView;
    ImageView back;
    SmartRefreshLayout refreshLayout;
    ListView resultList;
    RelativeLayout empty;
    private SearchResultAdapter searchResultAdapter;
    /**
     * The list handed to the adapter; it is rebuilt in place from temps after each successful
     * response and is never reassigned.
     */
    List<SearchResultBean> dataList = new ArrayList<>();
    /**
     * Holds every row fetched since the last refresh: a load-more response appends to it, a
     * refresh response empties it first. Example: a refresh brings 20 rows and two load-more pages
     * bring 20 and 7, so temps and dataList hold 47.
     */
    List<SearchResultBean> temps = new ArrayList<>();
    private String themeId;
    private int typeId;
    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_LOADMORE = 1;
    /**
     * One-based page number sent as pageIndex, with pageSize fixed at 20.
     */
    int index = 1;
    TextView titleTv;

    private String key;

    /**
     * These setters must run before onCreateView, because initView reads key once for the title;
     * getData reads all three values at request time.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_goverstorty_result_list, container, false);
        initView();
        return mBaseView;
    }

    public void initView() {
        back = mBaseView.findViewById(R.id.toolbar_left_btn);
        resultList = mBaseView.findViewById(R.id.list);
        empty = mBaseView.findViewById(R.id.empty);
        titleTv = mBaseView.findViewById(R.id.toolbar_title_tv);
        refreshLayout = mBaseView.findViewById(R.id.refreshLayout);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button takes a different exit depending on typeId: backward() for a
                // keyword search (typeId 0), finshActivity() for theme or department lists.
                if (typeId == 0) {
                    backward();
                } else {
                    finshActivity();
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number advances before the request is sent; the error listener steps it
                // back, so the same page is asked for on the next load-more. Example: index 3
                // becomes 4, and if that request fails it returns to 3.
                index++;
                getData(TYPE_LOADMORE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, and TYPE_REFRESH makes the response clear
                // temps before adding rows.
                index = 1;
                getData(TYPE_REFRESH);
            }
        });
        searchResultAdapter = new SearchResultAdapter(dataList, getActivity());
        resultList.setAdapter(searchResultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragSearchGoverDetail fragSearchGoverDetail = new FragSearchGoverDetail();
                // The detail screen gets the tapped row's ssqdCode as its id and ssqdName as its
                // key.
                fragSearchGoverDetail.setId(dataList.get(position).getSsqdCode());
                fragSearchGoverDetail.setKey(dataList.get(position).getSsqdName());
                forward(fragSearchGoverDetail, false);
            }
        });
        if (key != null) {
            titleTv.setText(key);
        }

    }

    public void getData(int type) {
        String url = "";
        // typeId 0 builds a keyword query, with key passed through Uri.encode so spaces and
        // non-ASCII characters survive in the query string; other types ask for theme contents by
        // themeId and type, appended as they are.
        if (typeId == 0) {
            url = App.getInstance().getIP() + "/operation/govSearch/search?searchKey=" + Uri.encode(key) + "&pageIndex=" + index + "&pageSize=20";
        } else {
            url = App.getInstance().getIP() + "/operation/govSearch/themeContents?themeId=" + themeId + "&type=" +
                    typeId + "&pageIndex=" + index + "&pageSize=20";
        }
        Log.e("getData==", url);
        App.getInstance().getRequestQueue().add(new StringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.w(response);
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                // Only a response with code 200 touches the list or the empty view.
                if (bean.getCode() == 200) {
                    LogUtils.w(bean.getData());
                    SearchResultList searchList = JsonParseUtil.getBean(bean.getData(), SearchResultList.class);
                    // dataList is emptied before the refill so no row appears twice; temps is the
                    // copy that lasts between pages.
                    dataList.clear();
                    if (type == TYPE_REFRESH) {
                        temps.clear();

                    }
                    if (searchList != null) {
                        // Rows are appended only when the server reports a positive total and a
                        // non-null rows list; otherwise temps stays as it was, so an empty
                        // load-more page leaves the shown rows unchanged.
                        if (searchList.getTotal() > 0 && searchList.getRows() != null) {

                            temps.addAll(searchList.getRows());
                        }
                    }

                    dataList.addAll(temps);
                    // Visibility is decided from the combined list, not from this page alone, so
                    // an empty later page never shows the empty view once rows exist.
                    if (dataList.size() == 0) {
                        refreshLayout.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                    searchResultAdapter.notifyDataSetChanged();
                    // finishLoadMore(true) reports success, so the footer stops without a failure
                    // state.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore(true);
                    }
                }
            }

            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                // A reply with a code other than 200 never reaches onCustomResponse, so the
                // indicators are stopped here.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(true);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                // A failed request stops the indicators and gives back a load-more page number.
                // Rows already loaded stay on screen.
                if (type == TYPE_LOADMORE && index > 1) {
                    index--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(true);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshLayout != null) {
            // autoRefresh starts the layout's refresh, which reaches onRefresh above and so
            // getData(TYPE_REFRESH) with index 1; the null check skips a resume that comes before
            // initView has run.
            refreshLayout.autoRefresh();
        }
    }
}
