/*
 * ViewFlipper with fade-in and fade-out animations whose children come from an
 * XMarqueeViewAdapter. setAdapter links the adapter back to this view and builds the rows, and a
 * later setData on the adapter rebuilds them through refresh.
 */
package com.telvoza.app_manager.custom_view.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**
 * Vertical marquee: one row per adapter item, flipping every three seconds once started.
 */
public class XMarqueeView extends ViewFlipper {

    private XMarqueeViewAdapter adapter;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void setAdapter(XMarqueeViewAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        refresh();
    }

    /**
     * Rebuilds all rows from scratch: each item gets a new view from onCreateView, bound at its
     * index.
     */
    void refresh() {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.onCreateView(this);
            adapter.onBindView(this, view, i);
            addView(view);
        }
    }
}
