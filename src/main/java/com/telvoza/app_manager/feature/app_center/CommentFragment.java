/*
 * Shows the comments of one app in a list. setAppId stores the app id and requests the comments at
 * once, which may happen before the views are bound. The response is parsed into commentBean, and
 * showComments fills the list. It runs from the response handler when views and context exist, or
 * from initViews when the data arrived first. A back button returns through the activity.
 */
package com.telvoza.app_manager.feature.app_center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.data.model.bean.CommentBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.newModel.Page;
import com.telvoza.app_manager.utils.JsonParseUtil;

public class CommentFragment extends BaseFragment {


    @BindView(R.id.comment_list)
    ExpandListView commentList;
    @BindView(R.id.empty_comment)
    RelativeLayout emptyComment;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;

    CommentBean commentBean;
    /**
     * Read by getData when building the query, so it must be set before the request is sent.
     */
    int appId;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        if (commentBean != null) {
            showComments();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Fetches immediately. A response that arrives while the views are not bound is kept and shown
     * once they are bound.
     */
    public void setAppId(int appId) {
        this.appId = appId;
        getData();
    }

    public void getData() {
        // A GET request carrying the app id and the current user's id in the query string, sent
        // through the app's shared Volley queue.
        HeaderStringRequest headerStringRequest = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/appcenter/appcomment/querybyappid?appId=" + appId + "&userId=" + App.getInstance().getUserId_2(), new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                // The response envelope is parsed first, then its data part is parsed as a Page,
                // and the Page's own page object is kept as the CommentBean.
                ResponseBean t = JsonParseUtil.getBean(response, ResponseBean.class);
                Page bean = JsonParseUtil.getBean(t.getData(), Page.class);
                commentBean = bean.getPage();
                // When the fragment has no bound views or is detached, the result stays in
                // commentBean for initViews to show.
                if (commentList == null || emptyComment == null || getContext() == null) {
                    return;
                }
                showComments();
            }
        }, new CustomErrorListener() {
            // A failed request changes nothing, so the list keeps whatever it showed before.
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });

        App.getInstance().getRequestQueue().add(headerStringRequest);
    }

    private void showComments() {
        // With a total of zero nothing changes here, so the empty view keeps the visibility the
        // layout gives it. Otherwise the empty view is hidden and a new adapter over the rows
        // replaces any earlier one.
        if (commentBean.getTotal() != 0) {
            emptyComment.setVisibility(View.GONE);
            CommentAdapter commentAdapter = new CommentAdapter(getContext(), commentBean.getRows());
            commentList.setAdapter(commentAdapter);
            commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                }
            });
        }
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View v) {

    }
}
