/*
 * Turns a list of server theme beans into cells that show an icon and a name, and opens
 * GovernmentSearchActivity for a theme when its icon is tapped. The adapter keeps the caller's
 * list reference, so changes the caller makes to that list appear after notifyDataSetChanged.
 */
package com.telvoza.app_manager.feature.app_center.government;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.app_center.government.model.ServerThemeBean;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.List;

public class GoverHorizontalListAdapter extends BaseAdapter {

    Context mContext;
    List<ServerThemeBean> datas;

    public GoverHorizontalListAdapter(Context context, List<ServerThemeBean> objects) {
        mContext = context;
        datas = objects;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // A new cell is inflated only when no recycled view is offered, and its child views
            // are cached in a ViewHolder stored as the view's tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_list_small, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = view.findViewById(R.id.item_horizon_imageView);
            viewHolder.name = view.findViewById(R.id.item_horizon_textView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The icon path from the bean is appended to the server base address from App.getIP().
        GlideApp.with(mContext).load(App.getInstance().getIP()+datas.get(position).getIcon()).centerCrop().fitCenter().into(viewHolder.icon);
        viewHolder.name.setText(datas.get(position).getName());
        // A fresh listener is set on every bind, because a recycled cell would otherwise keep the
        // listener of the row it showed before. It passes themeId, the bean's type as typeId and
        // its name as key, which the activity reads to choose the result list.
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,GovernmentSearchActivity.class);
                intent.putExtra("themeId",datas.get(position).getThemeId());
                intent.putExtra("typeId",datas.get(position).getType());
                intent.putExtra("key",datas.get(position).getName());
                mContext.startActivity(intent);

            }
        });
        return view;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
    }


}
