/*
 * Shows a pull-to-refresh list of conference sessions filtered by the spinner's choice and opens
 * SessionActivity for detail, search or creation. getData sends a GET with the current type
 * through the app's request queue. On success a background thread unpacks the JSON and posts the
 * rows to handler, which replaces the contents of sessions, toggles the empty view, redraws the
 * adapter and ends the refresh. The adapter holds the same sessions list, so that list is only
 * changed in place. Fetches are triggered by becoming visible, resuming, pulling to refresh and
 * choosing a spinner item.
 */
package com.telvoza.app_manager.feature.inner.session;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.material_spinner.MaterialSpinner;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentSessionHome extends BaseFragment {
    /**
     * Handler code meaning new rows arrived in msg.obj and the list must be refilled and redrawn.
     */
    public static final int FRESH_DATA = 1;

    @BindView(R.id.task_list)
    ListView taskList;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search)
    RelativeLayout searchLayout;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    @BindView(R.id.toolbar_left_btn)
    ImageView leftBtn;

    SessionListAdapter adapter;

    /**
     * Created with no explicit Looper, so messages run on the thread that built the fragment; the
     * parse thread posts here so that sessions and the views are changed only on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FRESH_DATA:
                    // Clearing and refilling rather than assigning a new list keeps the adapter,
                    // which was given this same list object, in step with the data.
                    sessions.clear();
                    sessions.addAll((List<SessionBean.RowsBean>) msg.obj);
                    // The try guards against empty being null, which it is once the view binding
                    // has been unbound and a late response still arrives.
                    try {
                        if (sessions.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    adapter.notifyDataSetChanged();
                    // finishRefresh(true) ends a pull-to-refresh as successful; the null check
                    // covers a response arriving after unbind.
                    if (refreshLayout != null) refreshLayout.finishRefresh(true);
                    break;
            }
        }
    };
    List<SessionBean.RowsBean> sessions = new ArrayList<>();

    @Override
    public void initViews() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        // Load-more is off because each request asks for every row at once.
        refreshLayout.setEnableLoadMore(false);
        spinner.setItems("未结束的", "已取消/已结束/不参与", "我发起的");
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The spinner position is sent unchanged as the type query value, so the order of
                // the setItems strings fixes their codes: choosing the third item gives type=2.
                type = position;
                getData();
            }
        });
        adapter = new SessionListAdapter(getContext(), sessions, R.layout.item_session);
        taskList.setAdapter(adapter);
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SessionActivity.class);
                // The cast makes the extra a long whatever type getId returns, so it must be read
                // back as a long.
                intent.putExtra("sessionId", (long) sessions.get(position).getId());
                intent.putExtra("defaultFrag", "FragmentSessionDetail");
                startActivity(intent);
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SessionActivity.class);
                intent.putExtra("defaultFrag", "FraggmentSessionSearch");
                startActivity(intent);
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SessionActivity.class);
                intent.putExtra("defaultFrag", "FragmentSessionNew");
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Starts at 0, the index of the first spinner item, so fetches before any selection use that
     * filter.
     */
    int type = 0;

    /**
     * Bound to the back button by the view binding; finishing the host activity closes this screen
     * along with it.
     */
    @OnClick({R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().finish();
                break;
        }
    }

    /**
     * Each time the fragment becomes visible to the user the list is reloaded; onResume reloads as
     * well.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getData();
        }
    }

    private void getData() {
        // A request is made only when the login state is 0; in any other state nothing is sent and
        // a pull-to-refresh that was started is not finished here.
        if (App.getInstance().getUserLoginState() == 0) {
            // With type 1 the path is IP +
            // /scapapi/conference/list?type=1&pageIndex=1&pageSize=2147483647, one page sized
            // Integer.MAX_VALUE, so no later page is ever asked for.
            App.getInstance().getRequestQueue().add(new HeaderStringRequest(StringRequest.Method.GET,
                    App.getInstance().getIP() + "/scapapi/conference/list?type=" + type + "&pageIndex=1&pageSize=" + Integer.MAX_VALUE,
                    new CustomResonse<String>() {
                        @Override
                        public void onCustomResponse(final String reslut) {

                            // Parsing runs off the thread that delivers the response; the result
                            // goes back through handler.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    // The body is parsed twice: first as ResponseBean to get its
                                    // data string, then that string as SessionBean to get the
                                    // rows.
                                    String data = JsonParseUtil.getBean(reslut, ResponseBean.class).getData();
                                    List<SessionBean.RowsBean> beanList = JsonParseUtil.getBean(data, SessionBean.class).getRows();
                                    // Message.obtain reuses a pooled message instead of allocating
                                    // one.
                                    Message message = Message.obtain();
                                    message.what = FRESH_DATA;
                                    message.obj = beanList;
                                    handler.sendMessage(message);
                                }
                            }.start();

                        }
                    }, new CustomErrorListener() {
                        @Override
                        public void onCustomErrorResponse(VolleyError error) {
                            // finishRefresh(false) ends the pull animation as failed; the list
                            // keeps its previous rows.
                            if (refreshLayout != null) refreshLayout.finishRefresh(false);
                        }
                    }));
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_session_home;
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
        getData();
    }
}
