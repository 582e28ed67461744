/*
 * Adapts a list of labels to plain TextViews and marks the selected index with white text on a
 * blue background, leaving the other labels dark on light gray. selectTopic changes the selection
 * and refreshes the list, which redraws every visible row with the new highlight.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;

import java.util.List;

/**
 * One row of choices on the filter screen; the selected one is highlighted.
 */
public class SelectListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> data;
    /**
     * selected is a position index. A value that matches no position, such as -1, leaves no row
     * highlighted.
     */
    private int selected;

    public SelectListAdapter(Context context, List<String> data, int selected) {
        this.context = context;
        this.data = data;
        this.selected = selected;
    }

    /**
     * notifyDataSetChanged makes the list call getView again, which moves the highlight to the new
     * position.
     */
    public void selectTopic(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast is safe only because getView itself only ever returns TextViews.
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        // The padding converts 8 dp to pixels and truncates; at a density of 2.0 that gives 16 px,
        // and at 1.5 it gives 12 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        // Padding, gravity, text, selection, colour and background are all reset on every call,
        // because a recycled view still carries the previous row's state.
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(data.get(position));
        tv.setSelected(position == selected);
        tv.setTextColor(context.getResources().getColor(position == selected ? R.color.white : R.color.dark));
        tv.setBackgroundResource(position == selected ? R.drawable.shape_button_blue : R.drawable.shape_button_light_gray);
        return tv;
    }
}
