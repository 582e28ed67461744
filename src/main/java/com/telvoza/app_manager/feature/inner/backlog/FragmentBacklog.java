/*
 * Shows the user's backlog of meetings, tasks and schedules in a pull-to-refresh list, and opens
 * the matching detail screen when a row is tapped. getData fetches every row in one request and
 * replaces the contents of the list the adapter reads. It then toggles the empty view and ends the
 * refresh. Fetches are triggered by pull-to-refresh, by the page becoming visible and by onResume.
 * Two flags keep a visibility change and the resume that follows it from both fetching.
 */
package com.telvoza.app_manager.feature.inner.backlog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.inner.schedule.ScheduleActivity;
import com.telvoza.app_manager.feature.inner.session.SessionActivity;
import com.telvoza.app_manager.feature.inner.task.TaskActivity;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentBacklog extends BaseFragment {

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty)
    RelativeLayout empty;
    /**
     * The same list object is handed to BacklogAdapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    List<BacklogBean.RowsBean> data = new ArrayList<>();
    BacklogAdapter backlogAdapter;
    /**
     * Set when the page turns visible before the fragment is resumed. The next onResume clears it
     * and skips its own fetch.
     */
    boolean isUnRefresh=false;
    /**
     * Mirrors the last visibility hint; onResume fetches only while it is true.
     */
    boolean isVisable=false;
    @Override
    public int getLayoutID() {
        return R.layout.fragment_backlog;
    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The adapter keeps its default type 0, so rows use item_backlog with view recycling.
        backlogAdapter = new BacklogAdapter(getContext(), data, R.layout.item_backlog);
        listView.setAdapter(backlogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=null;
                // Each type opens its own screen with its own extras. Meetings pass sessionId as a
                // long plus a default fragment. Tasks pass only taskId as a long. Schedules pass
                // scheduleId and key as Strings.
                switch (data.get(position).getType()) {
                    case 1:
                        intent = new Intent(getContext(), SessionActivity.class);
                        intent.putExtra("defaultFrag", "FragmentSessionDetail");
                        intent.putExtra("sessionId",(long)data.get(position).getId());
                        break;
                    case 2:
                        intent = new Intent(getContext(), TaskActivity.class);
                        intent.putExtra("taskId", (long) data.get(position).getId());
                        break;
                    case 3:

                        intent = new Intent(getContext(), ScheduleActivity.class);
                        intent.putExtra("defaultFrag", "FragmentScheduleDetail");
                        intent.putExtra("scheduleId", String.valueOf(data.get(position).getId()));
                        intent.putExtra("key", String.valueOf(data.get(position).getScheduleKey()));
                        break;
                }
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.w("backlog refresh");
                getData();
            }
        });


    }

    public void getData() {
        // pageSize is Integer.MAX_VALUE, so the first page holds every row and no further pages
        // are requested.
        String url=App.getInstance().getIP()+"/scapapi/backlog/get?pageIndex=1&pageSize=2147483647";
        // A request is sent only while the app's login state is 0.
        if (App.getInstance().getUserLoginState()==0) {
            App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, url,
                    new CustomResonse<String>() {
                        @Override
                        public void onCustomResponse(String response) {
                            // The list is cleared only once a reply arrives, so the old rows stay
                            // on screen during the fetch.
                            data.clear();
                            LogUtils.d(response);
                            ResponseBean responseBean=JsonParseUtil.getBean(response,ResponseBean.class);
                            BacklogBean backlogBean=JsonParseUtil.getBean(responseBean.getData(),BacklogBean.class);
                            data.addAll(backlogBean.getRows());

                            if (data.size() == 0) {
                                // The view fields may be null when the reply arrives, so each view
                                // update is guarded.
                                if (empty != null)
                                    empty.setVisibility(View.VISIBLE);
                            } else {
                                if (empty != null)
                                    empty.setVisibility(View.GONE);
                            }

                            backlogAdapter.notifyDataSetChanged();
                            if (refreshLayout!=null)
                                refreshLayout.finishRefresh(true);
                        }
                    }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                    // Passing false ends the refresh as failed, and the list keeps its previous
                    // rows.
                    if (refreshLayout!=null)
                        refreshLayout.finishRefresh(false);
                }
            }));
        }
    }

    /**
     * Fetches every time the page becomes visible. Before the fragment is resumed, it marks that
     * the following onResume should not fetch again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisable=isVisibleToUser;
        if (isVisibleToUser) {
            isUnRefresh=!isResumed();
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: if the page is swiped to before it is resumed, the hint sets isUnRefresh and
        // fetches, and this onResume then only resets the flag. Returning later from a detail
        // screen finds isUnRefresh false and fetches again.
        if (isVisable){
            if (isUnRefresh){
                isUnRefresh=false;
            }else {
                LogUtils.w("backlog OnResume");
                getData();
            }

        }
    }
}
