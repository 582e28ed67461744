/*
 * Adapter for choosing one admin from AdminBean rows, each showing a name, an avatar and a
 * checkbox. The constructor seeds checkedMap so that the rows matching the given admin, or the
 * first row when none is given, start checked. getView copies that map into each checkbox and
 * writes the user's changes back to it. Checking a box makes it the only true entry and redraws
 * the list, while unchecking clears just that row. getChecked reads the result through pos.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single-choice list of admins. checkedMap maps each position to its checked state, and pos is the
 * row that getChecked returns while it is checked.
 */
public class SelectAdminAdapter extends BaseAdapter{

    private Context context;
    private List<AdminBean> list;
    int pos = 0;
    public Map<Integer, Boolean> checkedMap;// 用来存储checkbox的选中状态

    /**
     * Puts one entry in checkedMap for each row that exists now, and an empty list gives an empty
     * map. Rows are matched by userId with equals, so a duplicate id leaves more than one row
     * checked.
     */
    public SelectAdminAdapter(Context context, List<AdminBean> list, AdminBean checked) {
        this.context = context;
        this.list = list;
        checkedMap = new HashMap<Integer, Boolean>();
        if (checked == null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    checkedMap.put(i, true);
                } else {
                    checkedMap.put(i, false);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUserId().equals(checked.getUserId())) {
                checkedMap.put(i, true);
            } else {
                checkedMap.put(i, false);
                }
            }
        }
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
			// Rows are inflated once and then reused; ViewHolder.getHolder caches the looked-up
			// views in the row's tag.
			itemView = View.inflate(context, R.layout.item_select_contacts, null);
		}
        // 获取ViewHolder
        final ViewHolder holder = ViewHolder.getHolder(itemView);
        holder.checkBox.setBackgroundResource(R.drawable.contact_checkbox_selector);
        // A new listener replaces the one from the row's previous position, and it captures this
        // call's position and holder.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // Setting the state the box already has does not fire the listener again, so
                    // this call does not recurse.
                    holder.checkBox.setChecked(true);
                    // Loops over every row known since construction. Example: checking row 2 of 3
                    // leaves {0: false, 1: false, 2: true}, and the redraw unchecks the box of the
                    // previous choice.
                    for (int i = 0; i < checkedMap.size(); i++) {
                        if (position == i) {
                            checkedMap.put(i, true);
                        } else {
                            checkedMap.put(i, false);
                        }
                    }
                    notifyDataSetChanged();
                }else {
                    holder.checkBox.setChecked(false);
                    checkedMap.put(position, false);
                }
            }
        });

        LogUtils.w(checkedMap);
        // Unboxing needs an entry for this position, which the constructor added for every row
        // present at that time. Because the listener above is already attached, restoring a
        // recycled box's state here can run it for this row.
        boolean ischecked = checkedMap.get(position);
        holder.checkBox.setChecked(ischecked);
        // Drawing a checked row moves pos to it, so getChecked follows the map's choice even
        // without a click.
        if (ischecked) {
            pos = position;
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos moves before the toggle. The toggle goes through the listener, so tapping
                // the checked row unchecks it and getChecked then returns null.
                pos = position;
                if (!holder.checkBox.isChecked()){
                    holder.checkBox.setChecked(true);
                }else {
                    holder.checkBox.setChecked(false);
                }
            }
        });
        AdminBean bean = list.get(position);
        holder.name.setText(bean.getRealName());
        // A stored thumbnail path is appended to the server address; without a path, a bundled
        // icon is shown.
        if (!TextUtils.isEmpty(list.get(position).getThumbNail())){
            GlideApp
                    .with(context)
                    .load(App.getInstance().getIP()+ list.get(position).getThumbNail())
                    .centerCrop()
                    .fitCenter()
                    .into(holder.icon);
        }else {
            GlideApp
                    .with(context)
                    .load(R.mipmap.me_icon)
                    .centerCrop()
                    .fitCenter()
                    .into(holder.icon);
        }


        return itemView;
    }

    /**
     * Unchecks every row but leaves pos as it was, so getChecked then returns null.
     */
    public void clearSelect(){
        for (int i = 0; i < checkedMap.size(); i++) {
            checkedMap.put(i, false);
        }
        notifyDataSetChanged();
    }


    static class ViewHolder {
        RelativeLayout layout;
        public TextView name;
        public ImageView icon;
        public View first_word_border;
        public TextView first_word;
        CheckBox checkBox;

        public ViewHolder(View convertView) {
                this.layout = (RelativeLayout) convertView.findViewById(R.id.contact_layout);
                this.name = (TextView) convertView.findViewById(R.id.contact_item_name_tv);
                this.icon = (ImageView) convertView.findViewById(R.id.contact_item_icon);
                this.first_word_border = convertView.findViewById(R.id.contact_first_word_view);
                this.first_word = (TextView) convertView.findViewById(R.id.contact_first_word_tv);
                this.checkBox = (CheckBox)convertView.findViewById(R.id.select);
        }

        public static ViewHolder getHolder(View convertView) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }

    /**
     * Example: after row 2 is checked, pos is 2 and this returns list.get(2); once that row is
     * unchecked, checkedMap.get(2) is false and the result is null.
     */
    public AdminBean getChecked() {
        return checkedMap.get(pos) ? list.get(pos) : null;
    }
}
