/*
 * Hosts a ViewPager of four child fragments linked to a SlidingTabLayout, plus a floating action
 * menu whose three items each launch an activity with a defaultFrag extra. initViews shows a wait
 * dialog and builds the page list and titles. It then attaches the adapter and calls
 * initFloatingBtn, which wires the menu and dismisses that dialog. When the fragment is shown
 * again, or resumes while the schedule page reports itself visible, it asks the server for a
 * contact-request count. The contacts toolbar icon then switches to its bubble variant when the
 * count is non-zero.
 */
package com.telvoza.app_manager.feature.main_layout;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.inner.backlog.FragmentBacklog;
import com.telvoza.app_manager.feature.inner.schedule.FragmentSchedule;
import com.telvoza.app_manager.feature.inner.schedule.ScheduleActivity;
import com.telvoza.app_manager.feature.inner.session.FragmentSessionHome;
import com.telvoza.app_manager.feature.inner.session.SessionActivity;
import com.telvoza.app_manager.feature.inner.task.FragmentTaskHome;
import com.telvoza.app_manager.feature.inner.task.TaskActivity;
import com.telvoza.app_manager.utils.CommonUtils;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.WaitDialog;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

/**
 * 小秘书模块首页fragment
 */

public class SecretaryFragment extends BaseFragment implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rfab)
    RapidFloatingActionButton floatingAction;
    //联系人
    @BindView(R.id.toolbar_right_btn)
    ImageView contacts;
    /**
     * Pages in tab order; positions must line up with mTitles because the adapter reads both lists
     * by the same index.
     */
    List<Fragment> mFagments = new ArrayList<>();
    PagerAdapter adapter;
    FragmentBacklog fragmentBacklog;
    /**
     * Kept as a field so onResume can check its isVisable flag and call resetDay on it.
     */
    FragmentSchedule fragmentSchdeule;
    String[] mTitles;

    /**
     * Created in initFloatingBtn; onRFACItemLabelClick uses it to close the menu after a
     * selection.
     */
    private RapidFloatingActionHelper rfabHelper;
    @BindView(R.id.activity_main_rfal)
    RapidFloatingActionLayout multipleActions;
    @Override
    public void registerListener() {}

    @Override
    public void initData() {}


    /**
     * The wait dialog shown first is dismissed at the end of initFloatingBtn, so these steps must
     * finish in order. Titles and fragments are added in matching order: index 0 pairs
     * FragmentBacklog with the first title, and index 3 pairs FragmentSessionHome with the fourth.
     */
    @Override
    public void initViews() {
        WaitDialog.show(getActivity(),"加载中");
        mTitles = new String[]{"待办", "日程", "任务", "会议"};
        fragmentBacklog = new FragmentBacklog();
        fragmentSchdeule=new FragmentSchedule();
        mFagments.add(fragmentBacklog);
        mFagments.add(fragmentSchdeule);
        mFagments.add(new FragmentTaskHome());
        mFagments.add(new FragmentSessionHome());

        // The child fragment manager ties the pages to this fragment rather than to the host
        // activity; the adapter is set before the tab layout is linked, with mTitles giving one
        // label per page.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tablayout.setViewPager(viewPager, mTitles);
        initFloatingBtn();
        contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).enterContacts();//去往通讯录
            }
        });
    }

    /**
     * Serves pages and titles straight from the outer fields; getCount follows mFagments, so
     * mTitles needs at least as many entries or getPageTitle throws.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFagments.size();
        }

        /**
         * 可显示title
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFagments.get(position);
        }
    }
    /**
     * Items are added in the order task, session, schedule, and onRFACItemLabelClick switches on
     * the position it receives, so its cases depend on this order; setWrapper stores the same
     * index on each item, but the handler does not read it.
     */
    private void initFloatingBtn(){
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getContext());
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel("任务")
                .setResId(R.mipmap.icon_task_white)
                .setIconNormalColor(0xffffbb03)
                .setIconPressedColor(0xffffbb03)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel("会议")
                .setResId(R.mipmap.icon_session_white)
                .setIconNormalColor(0xff1db798)
                .setIconPressedColor(0xff1db798)
                .setLabelSizeSp(14)
                .setWrapper(1)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel("日程")
                .setResId(R.mipmap.icon_schedule_white)
                .setIconNormalColor(0xff3498f5)
                .setIconPressedColor(0xff3498f5)
                .setWrapper(2)
        );
        rfaContent
                .setItems(items)
                .setIconShadowRadius(CommonUtils.dip2px(getContext(), 3))
                .setIconShadowColor(0xff263238)
                .setIconShadowDy(CommonUtils.dip2px(getContext(), 1))
        ;
        // build() joins the content, layout and button; the helper is kept so a click can call
        // toggleContent.
        rfabHelper = new RapidFloatingActionHelper(
                getContext(),
                multipleActions,
                floatingAction,
                rfaContent
        ).build();
        // Closes the dialog opened at the start of initViews now that the pages and menu exist.
        WaitDialog.dismiss();

    }
    /**
     * Example: position 1 starts SessionActivity with defaultFrag set to FragmentSessionNew. Any
     * position other than 0 to 2 starts nothing, but the menu is still toggled closed afterwards.
     */
    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        switch (position){
            case 0:
                Intent intent1=new Intent(getActivity(), TaskActivity.class);
                intent1.putExtra("defaultFrag","FragmentNewTask");
                getContext().startActivity(intent1);
                break;
            case 1:
                Intent intent2=new Intent(getActivity(), SessionActivity.class);
                intent2.putExtra("defaultFrag", "FragmentSessionNew");
                getContext().startActivity(intent2);
                break;
            case 2:
                Intent intent3=new Intent(getActivity(), ScheduleActivity.class);
                intent3.putExtra("defaultFrag", "FragmentNewSchedule");
                getContext().startActivity(intent3);

                break;
        }
        rfabHelper.toggleContent();
    }

    /**
     * Tapping an item's icon behaves the same as tapping its label.
     */
    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        onRFACItemLabelClick(position,item);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_secretary;
    }

    /**
     * When the fragment is shown again, the pager returns to the first tab and the contacts icon
     * is refreshed; hiding does nothing extra.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            tablayout.setCurrentTab(0);
            getContatcBubbles();
        }
    }

    /**
     * The null check covers a resume before initViews has created the schedule page; the refresh
     * only happens while that page reports itself visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(fragmentSchdeule!=null){
            if(fragmentSchdeule.isVisable){
                fragmentSchdeule.resetDay();
                getContatcBubbles();
            }
        }
    }

    @Override
    public void viewsClick(View v) {

    }

    /**
     * 获取好友是否有新申请
     */
    private void getContatcBubbles(){
        // The request is sent only when getUserLoginState() returns 0; in any other state the icon
        // stays as it is.
        if(App.getInstance().getUserLoginState()==0){
            // GET to the server address from App plus the request-count path, added to the
            // app-wide Volley queue; Volley delivers the response on the main thread, so the
            // callback may touch views.
            App.getInstance().getRequestQueue().add(new HeaderStringRequest(
                    Request.Method.GET,
                    App.getInstance().getIP()+ "/userManager/contacts/requestCount",
                    new CustomResonse() {
                        @Override
                        public void onCustomResponse(String response) {
                            LogUtils.d("contact_get_request_count is ："+response);
                            ResponseBean bean= JsonParseUtil.getBean(response,ResponseBean.class);
                            // The data field is parsed as an integer: for example, "3" sets the
                            // bubble icon and "0" restores the plain icon.
                            int count=Integer.parseInt(bean.getData());
                            Toast.makeText(getContext(),String.valueOf(count),Toast.LENGTH_LONG).show();
                            if(count!=0){
                                contacts.setImageResource(R.mipmap.icon_tongxunlu_bubble);
                            }else{
                                contacts.setImageResource(R.mipmap.icon_tongxunlu);
                            }
                        }
                    }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            }
            ));

        }
    }

}
