/*
 * Shows one mail box as a pull-to-refresh list and lets the user star, unstar or delete checked
 * mails. setType must be called before the view is built, because initViews and getData both
 * switch on that string to pick the title, which star buttons show and which list URL to fetch.
 * Each response fills temps, which is then copied into data, the list the adapter reads, so a
 * refresh replaces the rows and a load more appends them. Edit mode, toggled from the toolbar,
 * turns on checkboxes in the adapter. The bottom buttons send one POST per checked mail id, and
 * each success leaves edit mode and reloads the list.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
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
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragMailCommonPage extends BaseFragment {

    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.file_list)
    ListView fileList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTV;
    @BindView(R.id.toolbar_left_tv)
    TextView leftTV;
    @BindView(R.id.bottom_oper)
    LinearLayout bottomOper;
    @BindView(R.id.check)
    FrameLayout check;
    @BindView(R.id.cancel_check)
    FrameLayout cancelCheck;
    @BindView(R.id.delete)
    FrameLayout delete;

    /**
     * Built in initViews over the data list itself, so clearing and refilling data in place
     * followed by notifyDataSetChanged is enough to update the rows.
     */
    MailListAdapter adapter;
    /**
     * Expected values are "inbox", "send_box", "star_mail", "drafts" and "dustbin". It must be set
     * before initViews, since a switch on a null String throws NullPointerException.
     */
    private String type;//当前显示的哪一页

    /**
     * The adapter's rows: cleared and refilled from temps on every successful load, so after a
     * load it holds the same rows as temps.
     */
    List<MailListBean.RowsBean> data = new ArrayList<>();
    /**
     * Rows gathered across pages: cleared only by a refresh response, and appended to by every
     * response.
     */
    List<MailListBean.RowsBean> temps = new ArrayList<>();
    /**
     * The 1-based page sent as pageIndex. It is reset to 1 on refresh, incremented before a load
     * more, and decremented again if that load fails.
     */
    int index = 1;
    boolean isEditMode = false;
    boolean isCheckAll = false;
    public final static int TYPE_REFRESH = 0;
    public final static int TYPE_LOADMORE = 1;


    @Override
    public int getLayoutID() {
        return R.layout.frag_mail_common_page;
    }

    @Override
    public void initViews() {

        // Created before the switch because the star_mail and dustbin cases call setShowTypeIcon
        // on it.
        adapter = new MailListAdapter(getContext(), data);

        //根据不同的页面作出不同的显示
        switch (type) {
            case "inbox":
                title.setText("收件箱");
                check.setVisibility(View.VISIBLE);
                cancelCheck.setVisibility(View.VISIBLE);
                break;
            case "send_box":
                title.setText("发件箱");
                check.setVisibility(View.VISIBLE);
                cancelCheck.setVisibility(View.VISIBLE);
                break;
            // The starred list hides the star button but keeps the unstar button.
            case "star_mail":
                title.setText("标星邮件");
                check.setVisibility(View.GONE);
                cancelCheck.setVisibility(View.VISIBLE);
                adapter.setShowTypeIcon(true);
                break;
            case "drafts":
                title.setText("草稿箱");
                check.setVisibility(View.VISIBLE);
                cancelCheck.setVisibility(View.VISIBLE);
                break;
            // The dustbin hides both star buttons. Only delete acts here, and it deletes for good
            // (see the delete case).
            case "dustbin":
                title.setText("垃圾箱");
                adapter.setShowTypeIcon(true);
                check.setVisibility(View.GONE);
                cancelCheck.setVisibility(View.GONE);
                break;
        }

        // position indexes into data, the same list the adapter shows. The cast assumes the host
        // activity is MailActivity and throws ClassCastException otherwise.
        adapter.setOnMailItemClickListener(new MailListAdapter.OnMailItemClickListener() {
            @Override
            public void onMailItemClick(int position) {
                MailActivity activity = (MailActivity) getActivity();
                FragMailDetail fragMailDetail = new FragMailDetail();
                fragMailDetail.setMailId(data.get(position).getId());

                //根据不同的page是否需要显示不同的按钮
                if ("dustbin".equals(type)) {
                    fragMailDetail.setDustbin(true);
                }
                if ("send_box".equals(type)) {
                    fragMailDetail.setSendPre(true);
                }

                activity.switchFragment(FragMailCommonPage.this, fragMailDetail,
                        "fragMailDetail", R.id.activiy_container);
            }
        });

        fileList.setAdapter(adapter);
        // Load more starts off. Only exitEditMode turns it on, so it becomes available only after
        // edit mode has been left once.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                index++;
                getData(TYPE_LOADMORE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                index = 1;
                getData(TYPE_REFRESH);
            }
        });
        // Fires onRefresh, which makes the first load with index 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads page 1 each time the fragment goes from hidden to shown, so changes made on
        // another page appear here.
        if (!isHidden()) {
            getData(TYPE_REFRESH);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * pageType == 0 收件箱
     * pageType == 1 发件箱
     * pageType == 2 标星邮件
     * pageType == 3 草稿箱
     * pageType == 4 垃圾箱
     */
    public void getData(final int loadType) {

        // A refresh forces page 1 here as well, so callers other than onRefresh, such as
        // onHiddenChanged and the star and delete callbacks, also reload from the start.
        if (loadType == TYPE_REFRESH) {
            index = 1;
        }

        String url = "";
        // Stays -1 when type matches no case. The second switch then has no case for it and url
        // stays "".
        int pageType = -1;//标记需要获取的箱
        switch (type) {
            case "inbox":
                pageType = 0;
                break;
            case "send_box":
                pageType = 1;
                break;
            case "star_mail":
                pageType = 2;
                break;
            case "drafts":
                pageType = 3;
                break;
            case "dustbin":
                pageType = 4;
                break;
        }
        switch (pageType) {//请求数据
            case 0://收件箱
                // pageSize is Integer.MAX_VALUE, so one request asks for every row and page 1
                // normally covers the whole box.
                url = App.getInstance().getIP() + "/mail/mail/getinbox?pageIndex=" + index + "&pageSize=" + Integer.MAX_VALUE;
                break;
            case 1://发件箱
                url = App.getInstance().getIP() + "/mail/mail/getsend?pageIndex=" + index + "&pageSize=" + Integer.MAX_VALUE;
                break;
            case 2://标星邮件
                url = App.getInstance().getIP() + "/mail/mail/getstar?pageIndex=" + index + "&pageSize=" + Integer.MAX_VALUE;
                break;
            case 3://草稿箱
                url = App.getInstance().getIP() + "/mail/mail/getdraft?pageIndex=" + index + "&pageSize=" + Integer.MAX_VALUE;
                break;
            case 4://垃圾箱
                url = App.getInstance().getIP() + "/mail/mail/getdelete?pageIndex=" + index + "&pageSize=" + Integer.MAX_VALUE;
                break;
        }
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        HeaderStringRequest newinstance = new HeaderStringRequest(Request.Method.GET, url,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String s) {
                        // The body is parsed twice: first the outer ResponseBean, then its data
                        // field as a MailListBean whose rows are used.
                        ResponseBean base = JsonParseUtil.getBean(s, ResponseBean.class);
                        MailListBean mailListBean = JsonParseUtil.getBean(base.getData(), MailListBean.class);

                        // Example: a refresh returning rows A and B leaves temps as [A, B]. A
                        // later load more returning C makes temps [A, B, C], and data is copied to
                        // match.
                        if (loadType == TYPE_REFRESH) {
                            temps.clear();
                        }
                        temps.addAll(mailListBean.getRows());
                        data.clear();
                        data.addAll(temps);
                        // refreshLayout is checked because unbind nulls the bound views and a
                        // response can arrive after that. An empty list hides the whole refresh
                        // layout.
                        if (refreshLayout != null && data.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                        } else if (refreshLayout != null) {
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();

                        // Both indicators are ended because either a refresh or a load more may be
                        // running.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore(true);
                        }
                    }
                },
                new CustomErrorListener() {
                    // A failed load keeps the current rows, ends the indicator and steps back the
                    // page index of a load more.
                    @Override
                    public void onCustomErrorResponse(VolleyError volleyError) {
                        if (loadType == TYPE_LOADMORE) {
                            index--;
                        }
                        // The failure tip is shown only while the views are still bound.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            TipDialog.show(getContext(), "加载失败", 0);
                        }
                    }
                }
        );
        // Volley runs the request off the main thread and delivers the callbacks above back on the
        // main thread.
        requestQueue.add(newinstance);
    }

    /**
     * Must be called before the fragment's view is built, because initViews reads type right away.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void registerListener() {

    }

    @OnClick({R.id.toolbar_left_btn, R.id.toolbar_left_tv, R.id.toolbar_right_tv, R.id.cancel_check,
            R.id.check, R.id.delete, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The search page gets the same type, so it searches the box being shown.
            case R.id.search:
                MailActivity activity = (MailActivity) getActivity();
                FragMailSearch fragMailSearch = new FragMailSearch();

                fragMailSearch.setType(type);
                activity.switchFragment(FragMailCommonPage.this, fragMailSearch,
                        "fragMailSearch", R.id.activiy_container);
                break;
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar_left_tv:
                // Toggles every checkbox in the adapter. exitEditMode resets isCheckAll and
                // enterEditMode resets the label, so each edit session starts on select all.
                if(!isCheckAll){
                    adapter.checkAllTrue();
                    isCheckAll = true;
                    leftTV.setText("取消全选");
                }else {
                    isCheckAll = false;
                    adapter.checkAllFalse();
                    leftTV.setText("全选");
                }
                break;
            case R.id.toolbar_right_tv:
                if (!isEditMode) {//进入编辑模式
                    enterEditMode();
                } else {//退出编辑模式
                    exitEditMode();
                }
                break;
            case R.id.cancel_check:
                // Sends one setstar POST with star=false per checked id. Example: three checked
                // mails make three requests, and each success calls exitEditMode and getData, so
                // the list reloads three times. With nothing checked, no request is sent and edit
                // mode stays on.
                List<String> checkedBeans = adapter.getCheckedBeans();
                for (int i = 0; i < checkedBeans.size(); i++) {
                    // A fresh final copy for each pass, so each request's getParams sends its own
                    // id.
                    final String mailId = checkedBeans.get(i);
                    App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST,
                            App.getInstance().getIP() + "/mail/mail/setstar",
                            new CustomResonse<String>() {
                                @Override
                                public void onCustomResponse(String s) {
                                    exitEditMode();
                                    getData(TYPE_REFRESH);
                                }
                            }, new CustomErrorListener() {
                        // A failure shows a tip and edit mode stays on for that request.
                        @Override
                        public void onCustomErrorResponse(VolleyError volleyError) {
                            if (getContext() != null) {
                                TipDialog.show(getContext(), "操作失败", 0);
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                                params.put("star", "false");
                                params.put("mailIds", mailId);
                            LogUtils.w(params);
                            return params;
                        }
                    });
                }
                break;
            case R.id.check://标星
                // This local holds the setstar URL and shadows the type field for the rest of the
                // switch block. That is why the delete case reads this.type and
                // FragMailCommonPage.this.type.
                String type = App.getInstance().getIP() + "/mail/mail/setstar";
                List<String> checkedBeans1 = adapter.getCheckedBeans();
                // Same flow as the unstar case but with star=true. Each success leaves edit mode
                // and reloads the list, and each failure shows a tip.
                for (int i = 0; i < checkedBeans1.size(); i++) {
                    final String mailId = checkedBeans1.get(i);
                    App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST,
                            type,
                            new CustomResonse<String>() {
                                @Override
                                public void onCustomResponse(String s) {
                                    exitEditMode();
                                    getData(TYPE_REFRESH);
                                }
                            }, new CustomErrorListener() {
                        @Override
                        public void onCustomErrorResponse(VolleyError volleyError) {
                            if (getContext() != null) {
                                TipDialog.show(getContext(), "操作失败", 0);
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                                params.put("star", "true");
                                params.put("mailIds", mailId);
                            LogUtils.w(params);
                            return params;
                        }
                    });
                }
                break;
            case R.id.delete:

                // At least one checked mail is required. Otherwise only a tip is shown and no
                // dialog opens.
                final List<String> deleteList = adapter.getCheckedBeans();
                if (deleteList.size() == 0) {
                    TipDialog.show(getContext(), "请先选择邮件", 0);
                } else {
                    String content = "是否将已选择邮件放入垃圾箱？";
                    // In the dustbin a delete is permanent, so the prompt asks about permanent
                    // deletion instead of moving mails to the dustbin.
                    if (this.type.equals("dustbin")) {//垃圾箱中为彻底删除，提示内容不同
                        content = "是否永久删除已选择邮件？";
                    }
                    // Requests go out only from this listener, one POST to delete per mail in
                    // deleteList. deleteList was read when the dialog opened.
                    SelectDialog.show(getContext(), "提示", content, new DialogInterface.OnClickListener() {
                        String url = "";

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            url = App.getInstance().getIP() + "/mail/mail/delete";
                            for (int j = 0; j < deleteList.size(); j++) {

                                final String mailId = deleteList.get(j);
                                App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST,
                                        url,
                                        new CustomResonse<String>() {
                                            @Override
                                            public void onCustomResponse(String s) {
                                                exitEditMode();
                                                getData(TYPE_REFRESH);
                                            }
                                        }, new CustomErrorListener() {
                                    @Override
                                    public void onCustomErrorResponse(VolleyError volleyError) {
                                        if (getContext() != null) {
                                            TipDialog.show(getContext(), "操作失败", 0);
                                        }
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<>();

                                        // realDelete is "true" only in the dustbin. Outside it,
                                        // mails are sent with realDelete "false".
                                        if (!FragMailCommonPage.this.type.equals("dustbin")) {
                                            params.put("realDelete", "false");
                                        } else
                                            params.put("realDelete", "true");

                                        params.put("mailIds", mailId);
                                        LogUtils.w(params);
                                        return params;
                                    }
                                });
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Undoes enterEditMode and also turns load more on. It runs after every successful star,
     * unstar or delete response.
     */
    private void exitEditMode() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        isEditMode = false;
        isCheckAll = false;
        back.setVisibility(View.VISIBLE);
        rightTV.setText("编辑");
        leftTV.setVisibility(View.GONE);

        bottomOper.setVisibility(View.GONE);
        adapter.setEdit(false);
    }

    private void enterEditMode() {
        // Pull refresh and load more stay off while editing, so no pull gesture reloads the rows
        // while they are being checked.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        isEditMode = true;
        back.setVisibility(View.GONE);
        rightTV.setText("取消");
        leftTV.setVisibility(View.VISIBLE);
        leftTV.setText("全选");
        bottomOper.setVisibility(View.VISIBLE);
        adapter.setEdit(true);
    }
}
