/*
 * Shows the inbox as a paged list with pull-to-refresh and load-more, plus a search entry and an
 * empty placeholder. Each load first calls the receive endpoint. Only when that call succeeds does
 * it fetch one page of 20 from getinbox, using the current index. Rows build up in temps and are
 * copied into data, the list the adapter draws. A refresh resets to page 1 and clears temps; a
 * load-more moves to the next page; a failed load-more moves index back. A refresh starts on each
 * resume and each time the fragment is shown again.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件箱
 */

public class FragMailInbox extends BaseFragment {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.empty)
    RelativeLayout empty;
    /**
     * data is the list given to the adapter, and it is refilled in place. temps holds every row
     * loaded since the last refresh. index is the page number to request next, and it starts at 1.
     */
    MailListAdapter mailListAdapter;
    List<MailListBean.RowsBean> data = new ArrayList<>();
    List<MailListBean.RowsBean> temps = new ArrayList<>();
    int index = 1;

    @Override
    public int getLayoutID() {
        return R.layout.frag_mail_inbox;
    }

    @Override
    public void initViews() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cast requires the host activity to be a MailActivity. The search fragment is
                // marked with type "inbox" before it is passed to switchFragment along with the
                // home fragment.
                MailActivity activity = (MailActivity) getActivity();
                FragMailSearch fragMailSearch = new FragMailSearch();
                fragMailSearch.setType("inbox");
                activity.switchFragment(activity.fragMailHome, fragMailSearch, "fragMailSearch", R
                        .id.activiy_container);
            }
        });
        mailListAdapter = new MailListAdapter(getContext(), data);

        mailListAdapter.setOnMailItemClickListener(new MailListAdapter.OnMailItemClickListener() {
            @Override
            public void onMailItemClick(int position) {

                FragMailDetail fragMailDetail;
                MailActivity activity = (MailActivity) getActivity();
                fragMailDetail = new FragMailDetail();
                // The detail fragment gets the id of the tapped row. That row's state is then set
                // to 4 and the list redrawn, with no request to the server.
                fragMailDetail.setMailId(data.get(position).getId());
                activity.switchFragment(activity.fragMailHome, fragMailDetail, "fragMailDetail", R
                        .id.activiy_container);

                data.get(position).setState(4);
                mailListAdapter.notifyDataSetChanged();
            }
        });

        listView.setAdapter(mailListAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances index before the request, so page 2 follows page 1;
                // onLoadFailed undoes the step on error.
                index++;
                getData(1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                index = 1;
                getData(0);
            }
        });
    }

    @Override
    public void viewsClick(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh runs the refresh listener, so each resume reloads page 1 through getData(0).
        refreshLayout.autoRefresh();
    }

    /**
     * Called when the hidden state (as returned by {@link
     * #isHidden()} of the fragment has changed.  Fragments start out not hidden;
     * this will be called whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the inbox again, for example when its tab is chosen, reloads page 1 the same
            // way as onResume.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Values for getData's type argument: 0 replaces the list starting from page 1, and 1 appends
     * the next page.
     */
    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_LOADMORE = 1;

    public void getData(int type) {
        // This repeats the reset done in onRefresh, so a direct call to getData(0) also starts at
        // page 1.
        if (type == 0) {
            index = 1;
        }
        // index is read when the second request is built, which happens after the receive response
        // arrives, not when getData is called.
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App
                .getInstance().getIP() + "/mail/mail/receive", new CustomResonse<String>() {

            @Override
            public void onCustomResponse(String response) {
                App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method
                        .GET, App.getInstance().getIP() + "/mail/mail/getinbox?pageIndex=" +
                        index + "&pageSize=20", new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String inboxResponse) {
                        ResponseBean responseBean = JsonParseUtil.getBean(inboxResponse,
                                ResponseBean.class);
                        // Example: after a refresh that returns 20 rows, a load-more that returns
                        // 5 leaves 25 rows in temps, and data is cleared and refilled with those
                        // 25. The next refresh clears temps, so data shows only the new page 1.
                        data.clear();
                        MailListBean temps1 = JsonParseUtil.getBean(responseBean.getData(),
                                MailListBean.class);
                        // 刷新
                        if (type == 0) {
                            temps.clear();
                        }
                        temps.addAll(temps1.getRows());
                        data.addAll(temps);
                        mailListAdapter.notifyDataSetChanged();
                        // These view fields are checked because a response can arrive after unbind
                        // has cleared them.
                        if (empty != null) {
                            if (data.size() == 0) {
                                empty.setVisibility(View.VISIBLE);
                            } else {
                                empty.setVisibility(View.GONE);
                            }
                        }
                        // Both finish calls run for either type, so whichever indicator is active
                        // stops.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore(true);
                        }
                    }
                }, new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {
                        // A failure in either request goes through onLoadFailed with the same
                        // type.
                        onLoadFailed(type);
                    }
                }));
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                onLoadFailed(type);
            }
        }));
    }

    /**
     * For a load-more, index steps back so the failed page is requested again next time; for
     * example, a failed load of page 3 leaves index at 2. Both indicators then stop with a failed
     * result.
     */
    private void onLoadFailed(int type) {
        if (type == TYPE_LOADMORE) {
            index--;
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }
}
