/*
 * A fragment that inflates the display-all layout and does nothing else: its lifecycle hooks are
 * empty and none of them touches displaList.
 */
package com.telvoza.app_manager.feature.app_center;

import android.view.View;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;

public class DisplayAllFragment extends BaseFragment {

    ListView displaList;
    @Override
    public int getLayoutID() {
        return R.layout.fragment_display_all;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View v) {

    }
}
