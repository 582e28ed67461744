/*
 * The EditText is the last child at all times, and each tag is a TextView that showTag inserts
 * just before it. onMeasure and onLayout apply the same wrap rule to flow children into rows. The
 * editor action trims the text, passes it through addTag and clears the field once it is accepted.
 * Backspace in an empty field removes the child just before the input and reports that child's
 * text. setTagList swaps the tags without calling either callback.
 */
package com.telvoza.app_manager.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

/**
 * Tag input: typed text becomes a tag on Enter when the add callback accepts it, and Backspace in an
 * empty field removes the last tag.
 */
public class EditTag extends ViewGroup {

    /**
     * Returning false rejects the tag: it is not shown and the field keeps its text.
     */
    public interface TagAddCallback {
        boolean onTagAdd(String tag);
    }

    /**
     * Receives the text of a tag removed by Backspace; setTagList does not call it.
     */
    public interface TagDeletedCallback {
        void onTagDelete(String tag);
    }

    /**
     * Added first, with tags inserted before it, so it stays the last child.
     */
    private final EditText input;
    private TagAddCallback tagAddCallback;
    private TagDeletedCallback tagDeletedCallback;

    public EditTag(Context context) {
        this(context, null);
    }

    public EditTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // 80dp is converted to pixels so an empty field still has room to tap.
        input.setMinWidth((int) (80 * getResources().getDisplayMetrics().density));
        input.setBackground(null);
        // Default params are MarginLayoutParams, which the casts in measure and layout need.
        addView(input, generateDefaultLayoutParams());
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for any editor action; text that is only whitespace trims to empty and is
                // ignored.
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && addTag(text)) {
                    input.setText("");
                }
                // Returning true consumes the action, so its default handling does not run.
                return true;
            }
        });
        input.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key down, so one press removes one tag; a count above 1 means at
                // least one tag sits before the input.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && input.getText().length() == 0 && getChildCount() > 1) {
                    // Index count minus 2 is the tag just before the input.
                    TextView last = (TextView) getChildAt(getChildCount() - 2);
                    removeView(last);
                    if (tagDeletedCallback != null) {
                        tagDeletedCallback.onTagDelete(last.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child starts a new row only if it overflows and the row already holds something,
            // so a child wider than the view gets its own row; with width 300 and three children
            // 120 wide, the third would end at 360 and wraps.
            if (x + w > width && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // Height is the top of the last row plus that row's height, limited by the parent's spec.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap rule and widths as onMeasure, so children land in the rows that were
        // sized.
        int width = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > width && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // Margins shift each child inside the slot it was given.
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only margin params are accepted, matching the casts in measure and layout.
        return p instanceof MarginLayoutParams;
    }

    public void setEditable(boolean editable) {
        // Measure and layout skip GONE children, so hiding the input leaves only the tags.
        input.setVisibility(editable ? VISIBLE : GONE);
    }

    public void setTagAddCallBack(TagAddCallback tagAddCallback) {
        this.tagAddCallback = tagAddCallback;
    }

    public void setTagDeletedCallback(TagDeletedCallback tagDeletedCallback) {
        this.tagDeletedCallback = tagDeletedCallback;
    }

    /** Shows these tags in place of the current ones, without calling the callbacks. */
    public void setTagList(List<String> tags) {
        // Removes all children except the last, which leaves only the input.
        removeViews(0, getChildCount() - 1);
        for (String tag : tags) {
            showTag(tag);
        }
    }

    /** Adds a tag if the add callback (when set) accepts it. */
    public boolean addTag(String tag) {
        // Without a callback every tag is accepted.
        if (tagAddCallback != null && !tagAddCallback.onTagAdd(tag)) {
            return false;
        }
        showTag(tag);
        return true;
    }

    private void showTag(String tag) {
        TextView tv = new TextView(getContext());
        // Padding is 4dp in pixels vertically and twice that horizontally; the margin is 4dp on
        // each side.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setText(tag);
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad, pad, pad, pad);
        // Inserting at count minus 1 places the tag before the input, so the input stays last.
        addView(tv, getChildCount() - 1, lp);
    }
}
