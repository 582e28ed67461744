/*
 * Shows a session's attendance as swipeable tabbed lists of contacts, using either two sign-in
 * tabs or three response tabs. The setters for tab count, title and detail data must be called
 * before initViews runs, because initViews reads those fields once to build the pages. Each source
 * entry is copied into a new ContactBean and handed to a FragmentContentList page. The pages go
 * into mFragments, which a pager adapter serves and the tab strip mirrors, so tab order equals
 * page order.
 */
package com.telvoza.app_manager.feature.inner.session;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.feature.contacts.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class FragmentSessionSignDetail extends BaseFragment{
    @BindView(R.id.navigationtabstrip)
    NavigationTabStrip navigationtabstrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    /**
     * Pages served by the adapter, in tab order; only initViews adds to it and nothing clears it.
     */
    List<Fragment> mFragments = new ArrayList<>();
    /**
     * Selects the page layout in initViews: 2 gives the sign-in tabs, 3 the response tabs, and any
     * other value adds no pages, leaving an empty pager.
     */
    int tabs= 0;
    public void setTabs(int tabs) {
        this.tabs = tabs;
    }
    /**
     * Replaces the toolbar text only when non-empty; otherwise the layout's own title stays.
     */
    String titleStr;
    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }
    @Override
    public void initViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defers to the host activity's back handling rather than removing this fragment
                // itself.
                getActivity().onBackPressed();
            }
        });
        if(!TextUtils.isEmpty(titleStr)){
            title.setText(titleStr);
        }
        // If detailBean or one of its lists is null, the exception is caught and printed, and
        // setup continues with whatever pages were already added, possibly none.
        try {
            switch (tabs){
                case 2:
                    FragmentContentList notSignFragment = new FragmentContentList();
                    FragmentContentList signFragment = new FragmentContentList();
                    List<ContactBean> notSignContacts = new ArrayList<>();
                    List<ContactBean> signContacts = new ArrayList<>();
                    // Only id, locked flag, real name and thumbnail are copied, so the pages see
                    // nothing else from the source entries.
                    for (int i = 0; i < detailBean.getNotSignList().size(); i++) {
                        ContactBean bean = new ContactBean();
                        bean.setId(detailBean.getNotSignList().get(i).getId());
                        bean.setIsLocked(detailBean.getNotSignList().get(i).getIsLocked());
                        bean.setRealName(detailBean.getNotSignList().get(i).getRealName());
                        bean.setThumbnail(detailBean.getNotSignList().get(i).getThumbnail());
                        notSignContacts.add(bean);
                    }
                    for (int i = 0; i < detailBean.getSignList().size(); i++) {
                        ContactBean bean = new ContactBean();
                        bean.setId(detailBean.getSignList().get(i).getId());
                        bean.setIsLocked(detailBean.getSignList().get(i).getIsLocked());
                        bean.setRealName(detailBean.getSignList().get(i).getRealName());
                        bean.setThumbnail(detailBean.getSignList().get(i).getThumbnail());
                        signContacts.add(bean);
                    }
                    // Pages are filled before being added, so each list is complete when the
                    // adapter first asks for it.
                    notSignFragment.setData(notSignContacts);
                    signFragment.setData(signContacts);
                    mFragments.add(notSignFragment);
                    mFragments.add(signFragment);
                    // Each tab label carries its list size in full-width parentheses; with 3
                    // unsigned and 5 signed entries the labels end in （3） and （5）.
                    navigationtabstrip.setTitles(new String[]{"未签到（"+notSignContacts.size()+"）",
                            "已签到（"+signContacts.size()+"）"});
                    break;
                case 3:
                    FragmentContentList unResponsiveFragment = new FragmentContentList();
                    FragmentContentList attendFragment = new FragmentContentList();

                    FragmentContentList notAttendFragment = new FragmentContentList();
                    List<ContactBean> unResponsiveContacts = new ArrayList<>();
                    List<ContactBean> attendContacts = new ArrayList<>();
                    List<ContactBean> notAttendContacts = new ArrayList<>();

                    // The three loops copy entries in the same way as the two-tab case.
                    for (int i = 0; i < detailBean.getUnResponsiveList().size(); i++) {
                        ContactBean bean = new ContactBean();
                        bean.setId(detailBean.getUnResponsiveList().get(i).getId());
                        bean.setIsLocked(detailBean.getUnResponsiveList().get(i).getIsLocked());
                        bean.setRealName(detailBean.getUnResponsiveList().get(i).getRealName());
                        bean.setThumbnail(detailBean.getUnResponsiveList().get(i).getThumbnail());
                        unResponsiveContacts.add(bean);
                    }
                    for (int i = 0; i < detailBean.getAttendList().size(); i++) {
                        ContactBean bean = new ContactBean();
                        bean.setId(detailBean.getAttendList().get(i).getId());
                        bean.setIsLocked(detailBean.getAttendList().get(i).getIsLocked());
                        bean.setRealName(detailBean.getAttendList().get(i).getRealName());
                        bean.setThumbnail(detailBean.getAttendList().get(i).getThumbnail());
                        attendContacts.add(bean);
                    }
                    for (int i = 0; i < detailBean.getNotAttendList().size(); i++) {
                        ContactBean bean = new ContactBean();
                        bean.setId(detailBean.getNotAttendList().get(i).getId());
                        bean.setIsLocked(detailBean.getNotAttendList().get(i).getIsLocked());
                        bean.setRealName(detailBean.getNotAttendList().get(i).getRealName());
                        bean.setThumbnail(detailBean.getNotAttendList().get(i).getThumbnail());
                        notAttendContacts.add(bean);
                    }
                    unResponsiveFragment.setData(unResponsiveContacts);
                    attendFragment.setData(attendContacts);
                    notAttendFragment.setData(notAttendContacts);
                    mFragments.add(unResponsiveFragment);
                    mFragments.add(attendFragment);
                    mFragments.add(notAttendFragment);
                    // The label order must match the order of the mFragments.add calls above, or
                    // tabs would name the wrong lists.
                    navigationtabstrip.setTitles(new String[]{"未响应（"+unResponsiveContacts.size()+"）",
                            "已确认（"+attendContacts.size()+"）",
                            "不参加（"+notAttendContacts.size()+"）"});
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The child fragment manager is used so the pages live under this fragment rather than the
        // activity.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        mViewPager.setAdapter(adapter);
        // The adapter is set first so the strip attaches to a pager that already holds its pages.
        navigationtabstrip.setViewPager(mViewPager);
        navigationtabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                switch (i){
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_session_sign_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void registerListener() {

    }
    /**
     * Source for all contact lists; must be set before initViews when tabs is 2 or 3.
     */
    private SessionDetailBean detailBean;

    public void setDetailBean(SessionDetailBean detailBean) {
        this.detailBean = detailBean;
    }
}
