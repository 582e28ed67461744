/*
 * Shows a paged list of news items loaded from the server, with pull-to-refresh and load-more
 * driving the requests. onResume triggers an automatic refresh, and the refresh listener resets
 * the page and calls getData. Each response appends the page's rows to the running list temps and
 * copies all of it into data, the list the adapter displays. The page number index is shared
 * between the listeners and the request callbacks. Tapping a row opens its news page in the in-app
 * web container.
 */
package com.telvoza.app_manager.feature.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻界面
 */
public class ActivityNewsList extends BaseActivity {

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is only assigned in initView, so this guard skips the automatic refresh if
        // the view has not been bound yet.
        if (refreshLayout != null) {
            // autoRefresh fires the onRefresh callback below, so every return to this screen
            // reloads from page 1.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initView(View view) {
        back = (ImageView) findViewById(R.id.toolbar_left_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        list = (ListView) findViewById(R.id.task_list);
        adapter = new NewsListAdapter(this, data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityNewsList.this, AppContainerActivity.class);
                // The item URL is the web app suffix plus "news/" plus the row id, e.g. id 42
                // gives suffix + "news/42". position indexes data directly, so data must match
                // what the adapter shows.
                intent.putExtra("appUrl", App.getInstance().getWebAppUrlSuffix() + "news/" + data.get(position).getId());
                LogUtils.e(App.getInstance().getWebAppUrlSuffix() + "news/" + data.get(position).getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // index is raised before the request so the URL asks for the next page. The error
                // callback undoes this if the load fails.
                index++;
                getData(TYPE_LOADMORE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, and the matching TYPE_REFRESH makes the
                // response discard earlier pages.
                index = 1;
                getData(TYPE_REFRESH);
            }
        });
    }

    public static final int TYPE_REFRESH = 0x00;
    public static final int TYPE_LOADMORE = 0x01;

    /**
     * type decides whether the response replaces the list (TYPE_REFRESH) or extends it
     * (TYPE_LOADMORE). Pages are fixed at 10 rows and addressed by the current index.
     */
    public void getData(final int type) {
        StringRequest request = new StringRequest(Request.Method.GET, App.getInstance().getIP() + "/scapapi/sysmessage/news?pageIndex=" + index + "&pageSize=10", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.w(response);
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                // data is rebuilt from temps on every response, so the adapter always shows every
                // page loaded since the last refresh in load order.
                data.clear();
                NewsListBean newsListBeans = JsonParseUtil.getBean(responseBean.getData(), NewsListBean.class);
                if (type == TYPE_REFRESH) {
                    temps.clear();
                }
                // The new page's rows are appended to temps. After a refresh temps holds only page
                // 1; after loads of pages 2 and 3 it holds all 30 rows.
                temps.addAll(newsListBeans.getRows());
                data.addAll(temps);
                adapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(true);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                if (type == TYPE_LOADMORE) {
                    // Rolling index back after a failed load-more means the next attempt asks for
                    // the same page. For example, index 2 becomes 3 for the request, then returns
                    // to 2 on error.
                    index--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }

            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void setListener() {

    }

    /**
     * data is the list handed to the adapter, so it is changed in place and never reassigned.
     */
    List<NewsListBean.RowsBean> data = new ArrayList<>();
    /**
     * temps accumulates rows across load-more calls and is cleared only on a refresh.
     */
    List<NewsListBean.RowsBean> temps = new ArrayList<>();
    NewsListAdapter adapter;


    ImageView back;
    SmartRefreshLayout refreshLayout;
    /**
     * index is the 1-based page number sent as pageIndex.
     */
    int index = 1;
    ListView list;

    @Override
    public void doBusiness(Context mContext) {

    }
}
