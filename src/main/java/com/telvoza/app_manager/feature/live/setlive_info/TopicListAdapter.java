/*
 * Shows topic strings as selectable chips with at most one chosen at a time, using the same
 * pattern as the poster adapter. The constructor marks index 0 in checkedMap. getView picks a blue
 * or light gray background from that map, and selectTopic moves the selection and refreshes the
 * list.
 */
package com.telvoza.app_manager.feature.live.setlive_info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicListAdapter extends BaseAdapter {
    Context context;
    List<String> data = new ArrayList<>();
    public Map<Integer, Boolean> checkedMap;

    public TopicListAdapter(Context context, List<String> data) {
        this.context = context;
        // The list is stored as passed in. checkedMap is built from its size at this moment, and
        // selectTopic later loops over that same map size.
        this.data = data;
        checkedMap = new HashMap<>();
        // With data ["a","b"] the map becomes {0:true, 1:false}. An empty list leaves the map
        // empty.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                checkedMap.put(i, true);
            } else {
                checkedMap.put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // Reuses a recycled row through its ViewHolder tag and inflates a new one only when none
        // is given.
        if (null == convertView) {
            view = LayoutInflater.from(context).inflate(R.layout.item_creatlive_topic_list, null);
            viewHolder = new ViewHolder();
            viewHolder.topicTv = view.findViewById(R.id.tv_createlive_topic_tv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // The background is set on every call so a reused chip shows the selection state of its
        // current position.
        if (checkedMap.get(position)){
            viewHolder.topicTv.setBackgroundResource(R.drawable.shape_blue);
        }else {
            viewHolder.topicTv.setBackgroundResource(R.drawable.shape_button_light_gray_small);
        }
        // A null or empty entry skips setText, so the TextView keeps the text it last held.
        if (!TextUtils.isEmpty(data.get(position))){
            viewHolder.topicTv.setText(data.get(position));
        }

        return view;
    }

    /**
     * Only the given position becomes true. For example, selectTopic(1) with 3 topics yields
     * {0:false, 1:true, 2:false}, and an out-of-range position leaves nothing selected. The list
     * redraws afterwards.
     */
    public void selectTopic(int position){
        for (int i=0;i<checkedMap.size();i++){
            if (position==i){
                checkedMap.put(i,true);
            }else {
                checkedMap.put(i,false);
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView topicTv;
    }
}
