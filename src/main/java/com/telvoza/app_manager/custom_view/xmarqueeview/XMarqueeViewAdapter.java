/*
 * Abstract row source for XMarqueeView. The view calls attach when the adapter is set, and after
 * that setData swaps the list and rebuilds the rows.
 */
package com.telvoza.app_manager.custom_view.xmarqueeview;

import android.view.View;

import java.util.List;

/**
 * Supplies the rows of an XMarqueeView; setData rebuilds the attached view.
 */
public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;
    private XMarqueeView marqueeView;

    public XMarqueeViewAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public int getItemCount() {
        // A null list counts as empty, so refresh adds no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);

    public void setData(List<T> datas) {
        this.mDatas = datas;
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }

    void attach(XMarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }
}
