package com.telvoza.app_manager.home;

import android.support.v4.app.Fragment;

import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.main_layout.MainActivity;

/** Steps of the home and message tests: MainActivity's tabs. */
public abstract class HomeBase extends TestSupport {
    protected MainActivity main;

    protected HomeBase() {
        super(20);
    }

    /** Opens MainActivity and taps the bottom-bar tab titled title; returns that tab's fragment. */
    protected <T extends Fragment> T tab(String title, Class<T> type) {
        T f = mainTab(title, type);
        main = (MainActivity) f.getActivity();
        return f;
    }
}
