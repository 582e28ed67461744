/*
 * Shows SearchResultBean items as single-line rows, with the ssqdName text in grey at size 18.
 * Each getView call inflates a new row and ignores the recycled view, so no view state carries
 * over between items. The caller's list is read directly by reference.
 */
package com.telvoza.app_manager.feature.app_center.government.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.app_center.government.model.SearchResultBean;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    List<SearchResultBean> datas;
    Context context;

    public SearchResultAdapter(List<SearchResultBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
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
        // Positions double as ids, so ids do not stay with an item when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; a fresh row is inflated on each call and is not attached to
        // the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dept_list,null);
        TextView tv= (TextView) view.findViewById(R.id.title);
        // setTextSize with only a float uses scaled pixels, so the size follows the user's font
        // scale.
        tv.setTextSize(18f);
        tv.setTextColor(context.getResources().getColor(R.color.grey));
        tv.setText(datas.get(position).getSsqdName());
        return view;
    }
}
