/*
 * Both touch hooks return false, so swipes neither reach the pager's drag handling nor are taken
 * from the page views; only code changes the page.
 */
package com.telvoza.app_manager.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager without swiping, driven by its tab layout.
 */
public class NoSrcollViewPage extends ViewPager {

    public NoSrcollViewPage(Context context) {
        super(context);
    }

    public NoSrcollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches always go through to the current page's views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager consumes no touch, so it cannot be dragged.
        return false;
    }
}
