/*
 * populate creates one child per adapter item, with no view reuse, whenever the child count
 * differs from the item count. onMeasure sizes each child unconstrained and takes the tallest
 * child as the view's height. onLayout places the children side by side, shifted left by offset,
 * and records their total width. The gesture detector turns drags into an offset clamped to the
 * scrollable range and maps taps to item clicks. Any data change goes through reset, which drops
 * the children and scrolls back to the start.
 */
package com.telvoza.app_manager.custom_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Adapter view that lays its rows out left to right and scrolls them with a horizontal drag.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Scroll position in pixels; the first child is laid out at minus offset.
     */
    private int offset;
    /**
     * Sum of the children's widths from the last layout, used to clamp scrolling.
     */
    private int contentWidth;
    private final GestureDetector detector;

    /**
     * Both events rebuild every child on the next layout pass.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is positive when the finger moves left, which raises offset; with
                // contentWidth 1000, width 400, offset 550 and dx 100 the result is min(650, 600)
                // = 600. Content narrower than the view clamps to 0.
                offset = Math.max(0, Math.min(offset + (int) dx, Math.max(0, contentWidth - getWidth())));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                // Children are added in adapter order, so child index i is adapter position i.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaching from the old adapter stops its changes from resetting this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        // Children are removed without a layout request per view; the single requestLayout below
        // rebuilds them.
        removeAllViewsInLayout();
        offset = 0;
        requestLayout();
    }

    private void populate() {
        // After reset the child count is 0, so any non-empty adapter is rebuilt; equal counts
        // leave the current children in place.
        if (adapter == null || getChildCount() == adapter.getCount()) {
            return;
        }
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is passed for reuse, so every item is a new view.
            View child = adapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // Adding with layout requests suppressed, because this runs during measure and layout.
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        populate();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED specs let each child take its natural size, ignoring the view's own
            // width.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The view fills the given width, and its height is that of the tallest child.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        populate();
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is aligned to the top at its measured height.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Adding offset back gives the total width: with offset 50 and widths 100 and 200, x ends
        // at 250 and contentWidth is 300.
        contentWidth = x + offset;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see each event first, and the detector sees every event too; the event counts
        // as handled if either handled it.
        boolean handled = super.dispatchTouchEvent(ev);
        return detector.onTouchEvent(ev) || handled;
    }
}
