/*
 * Feeds a list view from a list of departments, one row per entry showing only its name, with row
 * ids taken from positions.
 */
package com.telvoza.app_manager.feature.app_center.government;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.app_center.government.model.SearchDeptListBean;

import java.util.List;

/**
 * Lists the departments of the government service centre by name.
 */
public class GoverCenterAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Held by reference, and getCount throws NullPointerException if it is null.
     */
    List<SearchDeptListBean> datas;

    public GoverCenterAdapter(Context context, List<SearchDeptListBean> datas) {
        mContext = context;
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
        // Inflates item_dept_list only when no row is being recycled. The title is set every time
        // so a reused row never keeps an older department's name.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dept_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(datas.get(position).getName());
        return convertView;
    }
}
