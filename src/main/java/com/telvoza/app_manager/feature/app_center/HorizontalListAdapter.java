/*
 * Fills a horizontal list with app entries, each row showing an icon and the app name. Rows are
 * reused through a ViewHolder kept in the view's tag. A few fixed names get bundled icons; any
 * other entry loads its icon through Glide, either from the server path prefixed with the app's IP
 * or from the entry's own app icon.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.List;

public class HorizontalListAdapter extends BaseAdapter {
    Context mContext;

    public HorizontalListAdapter(Context context, List<AppBean> List) {
        this.mContext = context;
        // The caller's list is stored as is, so changes to it show up on the next refresh; a null
        // list makes getCount throw.
        datas = List;
    }

    List<AppBean> datas;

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
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout params on the item's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_list, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_horizon_imageView);
            holder.name = (TextView) convertView.findViewById(R.id.item_horizon_textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still have a pending load from an earlier position; clearing it keeps
        // that older image from landing on this row.
        GlideApp.with(mContext).clear(holder.icon);
        if (datas.get(position).getName().equals("我在现场")){
            holder.icon.setImageResource(R.mipmap.icon_live);
        } else if (datas.get(position).getName().equals("可视化")) {
            holder.icon.setImageResource(R.mipmap.icon_viewer_data);
        } else if (datas.get(position).getName().contains("领导看板")) {
            holder.icon.setImageResource(R.mipmap.icon_lingdaokanban1);
        } else {
            // A non-empty icon path is appended to the app's IP, for example an IP value followed
            // by a path such as /icons/a.png; otherwise the entry's app icon is loaded.
            if (!TextUtils.isEmpty(datas.get(position).getIcon()))
                GlideApp.with(mContext).load(App.getInstance().getIP() + datas.get(position).getIcon())
                    .centerCrop().fitCenter().into(holder.icon);
            else
                GlideApp.with(mContext).load(datas.get(position).getAppIcon())
                        .centerCrop().fitCenter().into(holder.icon);
        }
        holder.name.setText(datas.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        public TextView name;
        public ImageView icon;
    }
}
