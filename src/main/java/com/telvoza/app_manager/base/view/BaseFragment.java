/*
 * onCreateView inflates the layout without attaching it, binds ButterKnife fields to it and then
 * calls the three hooks in a fixed order. By the time initData and registerListener run, the bound
 * views already exist. Clicks delivered to onClick go to viewsClick, which does nothing unless
 * overridden.
 */
package com.telvoza.app_manager.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutID() into convertView, binds it and runs
 * initViews, initData and registerListener; onDestroyView unbinds. Clicks routed here go to viewsClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the view hierarchy, replaced on every onCreateView.
     */
    public View convertView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        convertView = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, convertView);
        initViews();
        initData();
        registerListener();
        return convertView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made by the latest onCreateView once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        viewsClick(v);
    }

    public abstract int getLayoutID();

    public abstract void initViews();

    public abstract void initData();

    public abstract void registerListener();

    /**
     * Empty by default, so subclasses override it only when they register this fragment as a click
     * listener.
     */
    public void viewsClick(View v) {
    }
}
