/*
 * Shows a mail home screen with a compose row and one row per mailbox, and keeps the inbox and
 * draft counts in two labels current. Whenever the fragment resumes or is shown again, getCounts
 * sends two independent GET requests, and each response rewrites only its own label; a failed
 * request leaves its label unchanged. A click on a row builds a new target fragment and asks the
 * hosting MailActivity to switch from its fragMailHome to that fragment in the shared container,
 * so this fragment must be hosted by MailActivity.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class FragMailMain extends BaseFragment {


    @BindView(R.id.mail_title)
    TextView mailTitle;
    @BindView(R.id.mail_count)
    TextView mailCount;
    @BindView(R.id.new_mail)
    RelativeLayout newMail;
    @BindView(R.id.inbox)
    RelativeLayout inbox;
    @BindView(R.id.send_box)
    RelativeLayout sendBox;
    @BindView(R.id.star_mail)
    RelativeLayout starMail;
    @BindView(R.id.drafts)
    RelativeLayout drafts;
    @BindView(R.id.dustbin)
    RelativeLayout dustbin;
    @BindView(R.id.inbox_tv)
    TextView inboxTV;
    @BindView(R.id.drafts_tv)
    TextView draftsTV;

    @Override
    public int getLayoutID() {
        return R.layout.frag_mail_main;
    }

    @Override
    public void initViews() {
        // The cast requires the host to be MailActivity. mailCount is set only here, from the
        // count bean the activity already holds, and is left untouched when the activity has none.
        MailActivity activity=(MailActivity)getActivity();
        if (activity.getCountBean()!=null){
            mailCount.setText(activity.getCountBean().getEmail());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            getCounts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getCounts();
    }

    /**
     * Both requests go on the app's shared queue against the base address from getIP and run
     * independently, so either label may update first, or only one of them may update.
     */
    public void getCounts(){
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET,
                App.getInstance().getIP()+"/mail/mail/getinboxcount", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                ResponseBean bean= JsonParseUtil.getBean(s,ResponseBean.class);
                // A zero count shows the bare label. Any other count is appended in full-width
                // parentheses, so data 5 gives the label followed by （5）.
                if (Integer.valueOf(bean.getData())!=0){
                    inboxTV.setText("收件箱（"+bean.getData()+"）");
                }else{
                    inboxTV.setText("收件箱");
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError e) {

            }
        }));
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET,
                App.getInstance().getIP()+"/mail/mail/getdraftcount", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                ResponseBean bean= JsonParseUtil.getBean(s,ResponseBean.class);
                // The draft label follows the same zero and non-zero rule as the inbox label.
                if (Integer.valueOf(bean.getData())!=0){
                    draftsTV.setText("草稿箱（"+bean.getData()+"）");
                }else{
                    draftsTV.setText("草稿箱");
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError e) {

            }
        }));
    }

    @Override
    public void initData() {}

    @Override
    public void registerListener() {
    }

    @Override
    public void viewsClick(View v) {

    }

    @OnClick({R.id.new_mail, R.id.inbox, R.id.send_box, R.id.star_mail, R.id.drafts, R.id.dustbin})
    public void onViewClicked(View view) {
        MailActivity activity=(MailActivity)getActivity();
        FragMailCommonPage fragMailCommonPage=new FragMailCommonPage();
        switch (view.getId()) {
            case R.id.new_mail:
                activity.switchFragment(activity.fragMailHome, new FragMailNew(), "FragMailNew", R.id.activiy_container);
                break;
            case R.id.inbox:
                fragMailCommonPage.setType("inbox");
                activity.switchFragment(activity.fragMailHome, fragMailCommonPage, "fragMailCommonPage", R.id.activiy_container);
                break;
            case R.id.send_box:
                fragMailCommonPage.setType("send_box");
                activity.switchFragment(activity.fragMailHome, fragMailCommonPage, "fragMailCommonPage", R.id.activiy_container);
                break;
            case R.id.star_mail:
                fragMailCommonPage.setType("star_mail");
                activity.switchFragment(activity.fragMailHome, fragMailCommonPage, "fragMailCommonPage", R.id.activiy_container);
                break;
            case R.id.drafts:
                fragMailCommonPage.setType("drafts");
                activity.switchFragment(activity.fragMailHome, fragMailCommonPage, "fragMailCommonPage", R.id.activiy_container);
                break;
            case R.id.dustbin:
                fragMailCommonPage.setType("dustbin");
                activity.switchFragment(activity.fragMailHome, fragMailCommonPage, "fragMailCommonPage", R.id.activiy_container);
                break;
        }
    }
}
