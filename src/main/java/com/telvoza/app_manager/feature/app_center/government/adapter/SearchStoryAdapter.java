/*
 * Lists StorySearchBean keys as numbered rows in grey text at size 18. A fresh row is inflated on
 * every getView call, and any recycled view is ignored.
 */
package com.telvoza.app_manager.feature.app_center.government.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.app_center.government.model.StorySearchBean;

import java.util.List;

public class SearchStoryAdapter extends BaseAdapter {
    List<StorySearchBean> datas;
    Context context;
    public SearchStoryAdapter(List<StorySearchBean> datas, Context con) {
        this.datas = datas;
        this.context=con;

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
        // Ids equal positions and change if items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dept_list,null);
        TextView tv= view.findViewById(R.id.title);
        tv.setTextSize(18f);
        tv.setTextColor(context.getResources().getColor(R.color.grey));
        // Numbering is one-based: position 0 shows as "1、" followed by the key, and position 4 as
        // "5、". The number comes from list order, not from any value in the bean.
        tv.setText((position+1)+"、"+datas.get(position).getKey());
        return view;
    }
}
