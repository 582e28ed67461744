/*
 * Shows a list of app categories, each row holding the category name, a nested list of that
 * category's apps built with ISVAppAdapter, and a more link that opens the full category screen.
 * The user info given through setUserinfomsg is passed to every nested adapter and into the more
 * link's intent, so it has to be set before rows are drawn. Setting it does not refresh rows
 * already shown.
 */
package com.telvoza.app_manager.feature.main_layout.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.feature.app_center.ShowAllActivityCopy;
import com.telvoza.app_manager.feature.app_center.newModel.Classifylist;
import com.telvoza.app_manager.feature.app_center.newModel.Userinfomsg;
import com.telvoza.app_manager.utils.UIUtils;

import java.util.List;

public class AppCenterAdapter extends BaseAdapter {
    List<Classifylist> apps;
    /**
     * Replaced for every row whose category has apps, so it refers only to the adapter built for
     * the most recently drawn such row.
     */
    ISVAppAdapter isvAppAdapter;
    Context context;
    private Userinfomsg userinfomsg;


    public void setUserinfomsg(Userinfomsg userinfomsg) {
        this.userinfomsg = userinfomsg;
    }
    /**
     * The raw list is kept as given, and its items are read as Classifylist in every other method.
     */
    public AppCenterAdapter(Context context, List apps) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_appcenter_list, null);
            viewHolder = new ViewHolder();
            viewHolder.typeTv = convertView.findViewById(R.id.tv_item_type);
            viewHolder.moreTv = convertView.findViewById(R.id.tv_item_more);
            viewHolder.productList = convertView.findViewById(R.id.product_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.typeTv.setText(apps.get(position).getName());

        // Clears the adapter left on a recycled row first, so a category whose app list is null or
        // empty does not show the apps of the row that used this view before.
        viewHolder.productList.setAdapter(null);
        if (apps.get(position).getAppList() != null) {
            if (apps.get(position).getAppList().size() > 0) {
                isvAppAdapter = new ISVAppAdapter(context, apps.get(position).getAppList());
                isvAppAdapter.setUserinfomsg(userinfomsg);
                viewHolder.productList.setAdapter(isvAppAdapter);
                isvAppAdapter.notifyDataSetChanged();
            }
        }
        // The link shows only when the count is above three: a count of 4 shows it, 3 hides it.
        // GONE is set explicitly because a recycled view keeps the previous row's visibility.
        if (apps.get(position).getCount() > 3) {
            viewHolder.moreTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moreTv.setVisibility(View.GONE);
        }

        viewHolder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ShowAllActivityCopy.class);
                // The category id is sent as text, while the name and user info are passed as they
                // are. The position is captured from getView, so the list is read again at click
                // time.
                intent.putExtra("classifyId", "" + apps.get(position).getId());
                intent.putExtra("className", apps.get(position).getName());
                intent.putExtra("userInfor", userinfomsg);
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Caches the three views found once per inflated row and kept in the row's tag.
     */
    static class ViewHolder {
        TextView typeTv;
        TextView moreTv;
        ExpandListView productList;

    }
}
