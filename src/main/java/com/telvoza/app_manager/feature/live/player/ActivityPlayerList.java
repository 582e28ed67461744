/*
 * Screen that lists live streams from the server, with pull-to-refresh and cursor-based load-more,
 * and lets the user join a stream by tapping its row. Each time the screen resumes, autoRefresh
 * fires the onRefresh listener, which calls getData with TYPE_REFRESH; load-more calls getData
 * with TYPE_LOADMORE instead. Parsed pages build up in temps and are copied into data, the list
 * the adapter shows. A FRESH_DATA message to the handler then switches between the list and the
 * empty view and redraws the rows. A tap posts a join request and opens AliyunPlayerActivity only
 * after the server answers with code 200.
 */
package com.telvoza.app_manager.feature.live.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.live.bean.JsonsRootBean;
import com.telvoza.app_manager.feature.live.setlive_info.SetLiveInfoActivity;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/*
播放器页面1
 */
public class ActivityPlayerList extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_player_list;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh runs the onRefresh callback registered in initView, so the list reloads from
        // its first page whenever the screen comes back to the foreground.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initView(final View view) {
        rightBtn= (ImageView) findViewById(R.id.toolbar_right_btn);
        rightBtn.setImageResource(R.mipmap.icon_start_live);

        back= (ImageView) findViewById(R.id.toolbar_left_btn);
        back.setImageResource(R.mipmap.close_gray);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        empty = (RelativeLayout) findViewById(R.id.empty);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SetLiveInfoActivity.class);
            }
        });
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        list = (ListView) findViewById(R.id.task_list);
        // The adapter is handed the data list itself, and getData only clears and refills that
        // list in place, so notifyDataSetChanged in the handler picks up the new rows.
        adapter=new PlayerListAdapter(this,data);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into data, because the list has no header
                // rows.
                onJoinlive(position);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                index++;
                // Paging does not read index; getData builds its cursor from the id of the last
                // item already shown.
                getData(TYPE_LOADMORE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                index = 1;
                // A refresh clears currentLastLiveId and temps inside getData, so the first page
                // replaces everything that was shown before.
                getData(TYPE_REFRESH);
            }
        });
    }

    /**
     * 加入直播
     * @param position
     */
    private void onJoinlive(final int position) {
        // The null check guards only against a null element; a position outside data would throw
        // before the check runs.
        if (data.get(position) != null) {
            // User id and live id are joined into the query string as they are, and joinOrExit=1
            // is sent with the POST.
            String url = App.getInstance().getIP() + "/appcenter/live/joinOrExit?userId="
                    + App.getInstance().getUserId_2()
                    + "&liveId=" + data.get(position).getId() + "&joinOrExit=1";
            App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST, url,
                    new CustomResonse<String>() {
                        @Override
                        public void onCustomResponse(String response) {
                            LogUtils.i(response);
                            ResponseBean bean= com.telvoza.app_manager.utils.JsonParseUtil.getBean(response,ResponseBean.class);
                            // Any code other than 200, like a network error, leaves the user on
                            // the list with no feedback.
                            if(bean.getCode()==200){//加入聊天成功才允许进入直播间
                                Intent intent=new Intent(ActivityPlayerList.this,AliyunPlayerActivity.class);
                                // The item is read again when the response arrives, and the player
                                // opens only if that item has a non-empty id, which it receives as
                                // the "playerId" extra.
                                if(!TextUtils.isEmpty(data.get(position).getId())){
                                    intent.putExtra("playerId",data.get(position).getId());
                                    startActivity(intent);
                                }
                            }
                        }
                    },
                    new CustomErrorListener() {
                        @Override
                        public void onCustomErrorResponse(VolleyError error) {
                        }
                    }));
        }
    }


    /**
     * Paging cursor: null for a refresh, or the last shown item's id for load-more. String
     * concatenation writes a null cursor into the URL as the literal text "null", giving
     * "&currentLastLiveId=null&pageSize=10".
     */
    private java.lang.String currentLastLiveId=null;
    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_LOADMORE = 1;
    public void getData(final int type) {
        if (type == TYPE_REFRESH) {
            currentLastLiveId=null;
        } else {
            // If data is empty when load-more runs, the previous cursor is kept; after an empty
            // refresh that is still null, so the first page is requested again.
            if(data.size()>0){
                currentLastLiveId = data.get(data.size() - 1).getId()+"";
            }
        }
        String url = App.getInstance().getIP()
                + "/appcenter/live/getAll?userId=" + App.getInstance().getUserId_2()
                + "&currentLastLiveId="+currentLastLiveId+"&pageSize=10";
        App.getInstance().getRequestQueue()
                .add(new HeaderStringRequest(Request.Method.GET, url,
                        new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String response) {
                                LogUtils.w(response);
                               ResponseBean bean= com.telvoza.app_manager.utils.JsonParseUtil.getBean(response,ResponseBean.class);
                               if(bean.getCode()==200){
                                   LogUtils.w(bean.getData());
                                   List<JsonsRootBean> vouchers= JsonParseUtil.getArray(bean.getData(),JsonsRootBean.class);
                                   if(vouchers!=null){
                                       // temps holds every page loaded since the last refresh, and
                                       // data is rebuilt from it each time. For example, a first
                                       // page of 10 items gives 10 rows, and a load-more of 4
                                       // gives 14. An empty load-more leaves the 14 rows as they
                                       // are.
                                       data.clear();
                                       if(type==TYPE_REFRESH)
                                            temps.clear();
                                       if (vouchers.size() > 0) {
                                           temps.addAll(vouchers);
                                       }
                                       data.addAll(temps);
                                       // The UI update is posted through the handler, so it runs
                                       // after this callback returns, on the looper the handler
                                       // was created with.
                                       Message msg = Message.obtain();
                                       msg.what = FRESH_DATA;
                                       handler.sendMessage(msg);
                                       if (refreshLayout != null || data.size() == 0) {
                                           // Both indicators are stopped, because this callback
                                           // serves refresh and load-more alike.
                                           refreshLayout.finishRefresh();
                                           refreshLayout.finishLoadMore(true);
                                       }
                                   }else{
                                       // A body that parses to no list only stops the indicators,
                                       // and the displayed rows stay unchanged.
                                       refreshLayout.finishRefresh();
                                       refreshLayout.finishLoadMore(true);
                                   }
                               }else{
                                   refreshLayout.finishRefresh();
                                   refreshLayout.finishLoadMore(true);
                               }

                            }
                        }, new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {
                        // On a network failure the indicators are stopped and the current rows are
                        // kept.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore(true);
                    }
                }));
    }

    public static final int FRESH_DATA = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==FRESH_DATA){//刷新数据
                if (empty != null) {
                    // When there are no rows, the refresh layout is hidden and the empty view is
                    // shown in its place; otherwise the opposite. Both views are switched only
                    // when empty was found in initView.
                    if (data.size() == 0) {
                        refreshLayout.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * These view fields are assigned in initView, and the request callbacks and the handler
     * dereference refreshLayout and adapter.
     */
    ImageView rightBtn,back;
    RelativeLayout empty;
    SmartRefreshLayout refreshLayout;
    ListView list;
    PlayerListAdapter adapter;
    /**
     * data backs the adapter; temps is the buffer that collects pages until the next refresh
     * clears it.
     */
    List<JsonsRootBean> data=new ArrayList<>();
    List<JsonsRootBean> temps=new ArrayList<>();

    /**
     * Page counter: the load-more listener increments it and the refresh listener resets it to 1.
     */
    int index=1;
}
