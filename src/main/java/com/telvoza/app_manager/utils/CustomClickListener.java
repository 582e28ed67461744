/*
 * Calls onSingleClick for at most one click per second and onFastClick for clicks in between. Only
 * accepted clicks move the timer.
 */
package com.telvoza.app_manager.utils;

import android.view.View;

/**
 * Tells a single click from a repeat within one second.
 */
public abstract class CustomClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The comparison is strict and fast clicks don't reset the time. Clicks at t, t+600 and
        // t+1100 are therefore single, fast, single. lastClickTime starts at 0, so the first click
        // is always single.
        if (now - lastClickTime > MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick();
        } else {
            onFastClick();
        }
    }

    protected abstract void onSingleClick();

    protected abstract void onFastClick();
}
