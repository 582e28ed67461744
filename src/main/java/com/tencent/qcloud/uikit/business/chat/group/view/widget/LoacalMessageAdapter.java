/*
 * Lists text message results. Each row shows the send time, the message text rendered from HTML,
 * and the sender's name and avatar, which SetInforUtils fills in from the sender id. Unlike the
 * other list adapters here, it can swap its whole list through updateData, which triggers a
 * redraw.
 */
package com.tencent.qcloud.uikit.business.chat.group.view.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.SetInforUtils;
import com.tencent.qcloud.uikit.business.chat.group.model.TIMTextElemCopy;
import com.tencent.qcloud.uikit.common.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class LoacalMessageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TIMTextElemCopy> mList;
    private Context context;
    public LoacalMessageAdapter(Context context, List<TIMTextElemCopy> list) {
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
            view = mInflater.inflate(R.layout.item_contact_search_list_copy, null);
            holder.imageView = (ImageView) view.findViewById(R.id.contact_item_icon);
            holder.nikNameTv = (TextView) view.findViewById(R.id.contact_item_name_tv);
            holder.content = (TextView) view.findViewById(R.id.contact_item_content_tv);
            holder.timeTv = (TextView) view.findViewById(R.id.contact_item_time_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        TIMTextElemCopy textCopy=mList.get(position);
        // Seconds times 1000L gives the millisecond value that Date expects.
        holder.timeTv.setText(DateTimeUtil.getTimeFormatText1(new Date(textCopy.getTime()*1000L)));
        // Html.fromHtml interprets tags in the message text, so markup in the stored text is shown
        // styled rather than literally.
        holder.content.setText(Html.fromHtml(textCopy.getText()));
            // Name and avatar are set from getSpeer on every bind, so a recycled row shows the
            // current sender.
            SetInforUtils.setChatNameAndHeader(textCopy.getSpeer(), holder.nikNameTv, holder.imageView);
        return view;
    }
    class ViewHolder {
        public TextView timeTv;
        public TextView content;
        public TextView nikNameTv;
        public ImageView imageView;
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
        // Ids are positions, so after updateData an id refers to whatever now sits at that index.
        return position;
    }

    /**
     * Replaces the list reference without copying it, and notifyDataSetChanged makes the list view
     * rebind its rows from the new data. Pass a non-null list, because getCount calls size on it.
     */
    public void updateData(List<TIMTextElemCopy> list) {
        this.mList = list;
        notifyDataSetChanged();
    }



}
