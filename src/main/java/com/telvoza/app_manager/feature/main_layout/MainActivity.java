/*
 * Builds the main screen. initView creates one bottom-bar button and one fragment per tab, keeping
 * them in two parallel lists whose index is the tab position. A click on a button is mapped back
 * to that index, and clickTab shows the matching fragment in main_content, hides the rest and
 * recolours the buttons. Fragments are kept once added, so switching tabs hides and shows them
 * instead of rebuilding them.
 */
package com.telvoza.app_manager.feature.main_layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.im.FragIMHome;
import com.telvoza.app_manager.feature.public_service.PublicServiceMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: hosts the main tabs by show and hide (the tabs reload in onHiddenChanged), with a
 * bottom bar holding one labelled button per tab. Tab 0 is the home tab.
 */
public class MainActivity extends BaseActivity {

    /**
     * Parallel to tabButtons: entry i of each belongs to the same tab, and addTab is the only
     * place that appends to both.
     */
    private final List<Fragment> tabs = new ArrayList<>();
    private final List<TextView> tabButtons = new ArrayList<>();
    private LinearLayout tabBar;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        // tabs, in bar order
        addTab("首页", new HomeFragment());
        addTab("服务", new PublicServiceMainFragment());
        addTab("应用", new AppCenterFragment());
        addTab("小秘书", new SecretaryFragment());
        addTab("消息", new FragIMHome());
        addTab("我的", new MeFragment());
    }

    @Override
    public void setListener() {
    }

    @Override
    public void doBusiness(Context mContext) {
        // Opens the home tab; if no tab has been added yet, clickTab sees an empty list and
        // returns without doing anything.
        clickTab(0);
    }

    @Override
    public void widgetClick(View v) {
        // indexOf gives -1 for any view that is not a tab button, and clickTab rejects that with
        // its range check.
        clickTab(tabButtons.indexOf(v));
    }

    private void addTab(String title, Fragment fragment) {
        TextView button = new TextView(this);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(14);
        button.setOnClickListener(this);
        // Zero width with weight 1 makes the six buttons share the bar's width equally.
        tabBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabButtons.add(button);
        tabs.add(fragment);
    }

    /**
     * Shows tab {@code position} and hides the others; each tab is added on its first use.
     */
    public void clickTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every added tab, the chosen one included; the show later in the same transaction
        // undoes that for the chosen tab.
        for (Fragment tab : tabs) {
            if (tab.isAdded()) {
                transaction.hide(tab);
            }
        }
        Fragment tab = tabs.get(position);
        if (tab.isAdded()) {
            transaction.show(tab);
        } else {
            transaction.add(R.id.main_content, tab);
        }
        // Allows the commit even after the activity's state has been saved, so a tap at that point
        // does not throw, though the change may then not be restored.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabButtons.size(); i++) {
            // Highlights only the chosen position, e.g. clickTab(2) colours button 2 with
            // colorPrimary and every other button with tab_text.
            tabButtons.get(i).setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.tab_text));
        }
    }

    /**
     * 通讯录: the friends list (ContactsActivity type 0).
     */
    public void enterContacts() {
        startActivity(new Intent(this, ContactsActivity.class));
    }
}
