/*
 * Lists image messages grouped by time. Each row shows a formatted date heading and a nested grid
 * whose ImageAdapter displays that group's images. Row views and holders are recycled, but each
 * bind gives the grid a new ImageAdapter.
 */
package com.tencent.qcloud.uikit.business.chat.group.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.chat.group.model.TIMImageElemCopy;
import com.tencent.qcloud.uikit.common.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class ImageMessageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TIMImageElemCopy> mList;
    private Context context;

    public ImageMessageAdapter(Context context, List<TIMImageElemCopy> list) {
        this.mList=list;
        this.mInflater = LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if(convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_group_image_list, null);
            holder.gridView= (GridView) view.findViewById(R.id.item_group_gv);
            holder.title= (TextView) view.findViewById(R.id.item_group_time_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        TIMImageElemCopy imageCopy= mList.get(position);
        // The stored time is in seconds and is scaled to milliseconds for Date. This heading uses
        // getTimeFormatText, unlike the getTimeFormatText1 format of the file and text lists.
        holder.title.setText(DateTimeUtil.getTimeFormatText(new Date(imageCopy.getTime()*1000L)));
        // Replacing the grid's adapter on each bind makes a recycled row show the current group's
        // images instead of the previous group's.
        holder.gridView.setAdapter(new ImageAdapter(context,imageCopy.getImages()));
        return view;
    }
    /**
     * Caches the nested grid and the time heading of a row.
     */
    class ViewHolder {
        public GridView gridView;
        public TextView title;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
