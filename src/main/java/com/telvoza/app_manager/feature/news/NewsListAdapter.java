/*
 * Adapts a list of news rows to a ListView. It inflates item_news_list only when no recycled row
 * is given, and it fills the title and info text on every call.
 */
package com.telvoza.app_manager.feature.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;

import java.util.List;

/**
 * News rows: title, then source and date.
 */
public class NewsListAdapter extends BaseAdapter {

    private Context context;
    private List<NewsListBean.RowsBean> list;

    public NewsListAdapter(Context context, List<NewsListBean.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false);
        }
        NewsListBean.RowsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.news_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.news_info)).setText(bean.getSource() + "  " + bean.getCreateTime().substring(0, 10));
        return convertView;
    }
}
