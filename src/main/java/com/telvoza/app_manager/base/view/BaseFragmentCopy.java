package com.telvoza.app_manager.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A support fragment, as the uikit BaseFragment pages that forward() to it, pushed
 * on its activity's back stack: inflates getLayoutID(), binds it, runs
 * initViews; backward() returns to the previous page.
 */
public abstract class BaseFragmentCopy extends Fragment {

    public View convertView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, convertView);
        initViews();
        return convertView;
    }

    public abstract int getLayoutID();

    public abstract void initViews();

    public void backward() {
        getFragmentManager().popBackStack();
    }
}
