/*
 * Click listener that drops repeat clicks. forbidClick runs only when more than 3000 ms have
 * passed since the last accepted click.
 */
package com.telvoza.app_manager.base;

import android.view.View;

import java.util.Calendar;

public abstract class ForbidClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_TIME = 3000;
    private long lastTime = 0;


    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();
            // lastTime starts at 0, so the first click passes. A click 2999 ms after the last
            // accepted one is ignored and does not reset the timer.
            if (now - lastTime > MIN_CLICK_TIME) {
            lastTime = now;
            forbidClick(v);
        }

    }

    public abstract void forbidClick(View v);

}
