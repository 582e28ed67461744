/*
 * Builds the two-tab top of the app center: a TabLayout bound to a pager whose pages come from the
 * tabIndicators titles and the tabFragments list, matched by position. initViews fills both lists,
 * sets the adapter and the tab colours, and links the tabs to the pager. It also sets margins on
 * each tab by reaching into TabLayout's private tab strip through reflection: once directly with
 * 50 dp, and again after layout with 60 dp.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.content.res.Resources;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.NoSrcollViewPage;
import com.telvoza.app_manager.utils.UIUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用中心主界面
 */
public class AppCenterFragment extends BaseFragment {
    @BindView(R.id.tabTop)
    TabLayout tabTop;
    @BindView(R.id.vp_content)
    NoSrcollViewPage viewPagerContent;
    /**
     * Titles and pages are paired by index, and the adapter counts titles, so both lists must keep
     * the same length and order.
     */
    List<String> tabIndicators;
    List<Fragment> tabFragments;
    ContentPagerAdapter contentAdapter;

    /**
     * Works only while TabLayout has a field named slidingTabIndicator holding the LinearLayout of tab
     * views.
     */
    private void setUpIndicatorWidth(final TabLayout tabLayout, int one, int two) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            if (tabStrip != null) {
                layout = (LinearLayout) tabStrip.get(tabLayout);
            }
            for (int i = 0; i < layout.getChildCount(); i++) {
                View tabView = layout.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);

                // Width 0 with weight 1 splits the strip equally between tabs, and the margins
                // then inset each tab within its share.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // Start and end margins need API 17, so older devices get equal tabs with no
                // margins.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(UIUtils.dip2px(one));
                    params.setMarginEnd(UIUtils.dip2px(two));
                }
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_app_center;
    }

    @Override
    public void initViews() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("精选");
        tabIndicators.add("行业分类");
        tabFragments = new ArrayList<>();
        tabFragments.add(new SiftFragment());
        tabFragments.add(new BusinessCategoryFragent());
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        viewPagerContent.setAdapter(contentAdapter);
        tabTop.setTabMode(TabLayout.MODE_FIXED);
        tabTop.setTabTextColors(ContextCompat.getColor(getContext(), R.color.hint), ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Posted, so it runs after initViews returns and after setupWithViewPager has created the
        // tabs. Its 60 dp margins replace any that setUpIndicatorWidth set on the same tab views.
        tabTop.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabTop, 60, 60);
            }
        });
        tabTop.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // The indicator height and the elevation below are both raw pixel values, not dp.
        tabTop.setSelectedTabIndicatorHeight(10);
        ViewCompat.setElevation(tabTop, 10);
        setUpIndicatorWidth(tabTop, 50, 50);
        tabTop.setupWithViewPager(viewPagerContent);

    }


    /**
     * Gives every tab view in the strip zero padding, an equal share of the width, and left and
     * right margins converted from dp with the system display metrics. For example, 60 dp at a
     * density of 3.0 becomes 180 px. It reads the same private slidingTabIndicator field as
     * setUpIndicatorWidth.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void viewsClick(View view) {

    }

    @Override
    public void registerListener() {

    }


    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls this only when the page's
            // fragment is not already in the manager.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }
}
