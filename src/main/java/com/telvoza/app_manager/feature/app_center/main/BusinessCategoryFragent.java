/*
 * Hosts two child fragments, an app list and an opened-apps list, in one content container and
 * switches between them with two bottom tabs. initViews finds the tab views and shows the first
 * tab. Every switch goes through clickTab, which hides both children, then shows or creates the
 * chosen one and restyles the tabs, all in one transaction. The second tab is shown directly only
 * when the login state is 0. Otherwise a user screen is started for a result, and a result code of
 * 1 then opens that tab.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;

public class BusinessCategoryFragent extends BaseFragment {
    FrameLayout bottomAppCenter;
    FrameLayout bottomOpened;
    ImageView bottomAppIV;
    ImageView bottomOpenedIV;
    TextView bottomAppTV;
    TextView bottomOpenedTV;

    //各个页面fragment
    BusinessFragment businessFragment;
    /**
     * Both children stay null until first shown or found by tag, and hideFrament skips null ones.
     */
    BusinessOpenedFragment businessOpenedFragment;

    @Override
    public void initViews() {
        bottomAppCenter = convertView.findViewById(R.id.bottom_app_center);
        bottomOpened = convertView.findViewById(R.id.bottom_opened);

        bottomAppIV = convertView.findViewById(R.id.bottom_appImageView);
        bottomOpenedIV = convertView.findViewById(R.id.bottom_openedImageView);
        bottomAppTV = convertView.findViewById(R.id.bottom_appTextView);
        bottomOpenedTV = convertView.findViewById(R.id.bottom_openedTextView);

        // Must come after the lookups above, since clickTab restyles these tab images and texts.
        clickTab(0);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_business_category;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {
        bottomAppCenter.setOnClickListener(this);
        bottomOpened.setOnClickListener(this);
    }

    @Override
    public void viewsClick(View view) {
        switch (view.getId()) {
            //应用中心
            case R.id.bottom_app_center:
                clickTab(0);
                break;
            case R.id.bottom_opened:
                // Only login state 0 switches tabs directly. Any other value starts the user
                // screen with request code 1, and onActivityResult continues from there.
                if (App.getInstance().getUserLoginState() == 0) {
                    clickTab(1);
                } else {
                    startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), 1);
                }
                break;
        }
    }

    /**
     * Looks the children up by tag first, so instances the child fragment manager already holds,
     * such as after the fragment is recreated, are reused instead of being added to the container
     * a second time.
     */
    private void clickTab(int i) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (businessFragment == null) {
            businessFragment = (BusinessFragment) fragmentManager.findFragmentByTag("businessFragment");
        }
        if (businessOpenedFragment == null) {
            businessOpenedFragment = (BusinessOpenedFragment) fragmentManager.findFragmentByTag("businessOpenedFragment");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding both before showing one leaves only the chosen child visible.
        hideFrament(transaction);
        setFragment(i, transaction);
        setMenuStyle(i);
        transaction.commit();
    }

    /**
     * Any i other than 0 or 1 adds and shows nothing, leaving both children hidden by the caller.
     */
    private void setFragment(int i, FragmentTransaction transaction) {
        switch (i) {
            case 0:
                if (businessFragment == null) {
                    businessFragment = new BusinessFragment();
                    // Added under a tag so that a later clickTab can find this instance again
                    // through findFragmentByTag.
                    transaction.add(R.id.business_category_content, businessFragment, "businessFragment");
                    transaction.show(businessFragment);
                } else {
                    transaction.show(businessFragment);
                }
                break;
            case 1:
                if (businessOpenedFragment == null) {
                    businessOpenedFragment = new BusinessOpenedFragment();
                    transaction.add(R.id.business_category_content, businessOpenedFragment, "businessOpenedFragment");
                    transaction.show(businessOpenedFragment);
                } else {
                    transaction.show(businessOpenedFragment);
                }
                break;
        }
    }

    private void hideFrament(FragmentTransaction transaction) {
        if (businessOpenedFragment != null) {
            transaction.hide(businessOpenedFragment);
        }

        if (businessFragment != null) {
            transaction.hide(businessFragment);
        }
    }

    /**
     * clearStyle resets both tabs to the default icons and hint color first, so each case only
     * overrides what differs for the chosen tab. With any other i, the tabs stay at the defaults.
     */
    public void setMenuStyle(int i) {
        clearStyle();
        switch (i) {
            case 0:
                bottomAppIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bottom_yyzx));
                bottomOpenedIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_yikaitong_l));
                bottomAppTV.setTextColor(getResources().getColor(R.color.colorPrimary));

                break;
            case 1:
                bottomAppIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_yyzx_gray));
                bottomOpenedIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_yikaitong_blue));

                bottomOpenedTV.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    //清除恢复默认图标的状态
    private void clearStyle() {
        bottomAppIV.setImageDrawable(getResources().getDrawable(R.mipmap.shouye));
        bottomAppTV.setTextColor(getResources().getColor(R.color.hint));

        bottomOpenedIV.setImageDrawable(getResources().getDrawable(R.mipmap.fuwu));
        bottomOpenedTV.setTextColor(getResources().getColor(R.color.hint));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so a result of 1 switches to the
        // second tab.
        if (resultCode == 1) {
            //已开通
            clickTab(1);
        }
    }
}
