/*
 * Feeds a list view from a list of PublicBean. getCount and getItem read that list directly, and
 * getView turns each entry into a row showing its drawable icon and its name, with the position
 * used as the row id.
 */
package com.telvoza.app_manager.feature.app_center.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.app_center.newModel.PublicBean;

import java.util.List;

/**
 * Grid of built-in module tiles, each an icon resource over its name.
 */
public class PublicListAdapter extends BaseAdapter {
    Activity mContext;
    /**
     * Held by reference, so edits to the caller's list appear here after notifyDataSetChanged.
     */
    List<PublicBean> datas;

    public PublicListAdapter(Activity context, List<PublicBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row. The icon and text below are set on every
        // call because a reused row still shows the previous entry's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_list, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.item_horizon_imageView)).setImageResource(datas.get(position).getIcon());
        ((TextView) convertView.findViewById(R.id.item_horizon_textView)).setText(datas.get(position).getName());
        return convertView;
    }
}
