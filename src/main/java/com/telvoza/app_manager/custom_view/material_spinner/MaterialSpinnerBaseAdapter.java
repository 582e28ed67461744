/*
 * Renders each row as one line of text from getItem and tracks which item of the full list is
 * selected. Subclasses supply getCount and getItem, plus index-based access to the full list
 * through get and getItems, which MaterialSpinner uses after mapping list positions.
 */
package com.telvoza.app_manager.custom_view.material_spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down rows of a MaterialSpinner; without a hint the selected item is left out of the list.
 */
public abstract class MaterialSpinnerBaseAdapter extends BaseAdapter {

    private final Context context;
    private int selectedIndex;
    private boolean hintEnabled;

    public MaterialSpinnerBaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the cast below relies on the root of simple_list_item_1 being
        // a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(getItem(position)));
        return convertView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Package-private, so only code in this package, such as MaterialSpinner's row click, changes
     * the selection.
     */
    void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isHintEnabled() {
        return hintEnabled;
    }

    public abstract Object get(int position);

    public abstract List<Object> getItems();
}
