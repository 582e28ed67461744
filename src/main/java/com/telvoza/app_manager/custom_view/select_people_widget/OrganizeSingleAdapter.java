/*
 * Shows members as checkable rows and, when rows are tapped, keeps at most one of them true in
 * checkedMap. Checking a row rewrites the whole map so only that position is true, then redraws so
 * the other rows pick up false. The constructor puts false for every position, so getView can
 * unbox checkedMap.get(position) directly as long as the list does not grow afterwards. Every
 * checkbox change is forwarded to OnCheckBoxChangeListener1, and getChecked hands out the live
 * map.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizeSingleAdapter extends BaseAdapter {

    private Context context;
    private List<SelectPersonContainerBean.UserListBean> list;
    public Map<Integer, Boolean> checkedMap;

    public OrganizeSingleAdapter(Context context, List<SelectPersonContainerBean.UserListBean> list) {
        this.context = context;
        // Every position starts false. getView relies on an entry existing for each position it
        // draws.
        checkedMap = new HashMap<>();
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            checkedMap.put(i, false);
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call, so no listener or state carries over from another
        // position.
        view = LayoutInflater.from(context).inflate(R.layout.item_select_person_container_mem, null);
        TextView name = view.findViewById(R.id.name);
        TextView post = view.findViewById(R.id.post);
        TextView desc = view.findViewById(R.id.desc);
        CircleImageView icon = view.findViewById(R.id.icon);
        final CheckBox checkBox = view.findViewById(R.id.mem_checkbox);
        LinearLayout memLayout = view.findViewById(R.id.mem_layout);


        name.setText(list.get(position).getRealName());
        post.setText(list.get(position).getPosition());

        memLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking clears only this position. The whole map is rewritten only when a row
                // becomes checked.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    checkedMap.put(position, false);
                } else {

                    checkBox.setChecked(true);
                    // The loop bound is the map size, which equals the list size from
                    // construction. Example: with 3 rows, tapping row 1 yields {0:false, 1:true,
                    // 2:false}.
                    for (int i = 0; i < checkedMap.size(); i++) {
                        if (position == i) {
                            checkedMap.put(i, true);
                        } else {
                            checkedMap.put(i, false);
                        }
                    }
                    // Redrawing makes the other visible rows read false back from the map, so
                    // their checkboxes clear.
                    notifyDataSetChanged();

                }
            }


        });

        // Runs before the listener below is attached, so restoring the state is not reported to
        // onCheckBoxChangeListener1.
        checkBox.setChecked(checkedMap.get(position));
        if (!TextUtils.isEmpty(list.get(position).getHeadImage())) {
            GlideApp.with(context).load(App.getInstance().getIP() + list.get(position).getHeadImage()).centerCrop().fitCenter().into(icon);
        } else {
            GlideApp.with(context).load(R.mipmap.me_icon).centerCrop().fitCenter().into(icon);
        }
        // This listener does not touch checkedMap. Only the row click above changes the map.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (onCheckBoxChangeListener1 != null)
                    onCheckBoxChangeListener1.onCheckedChange(position, b);
            }
        });
        return view;

    }


    /**
     * Returns the adapter's own map as a raw Map, not a snapshot.
     */
    public Map getChecked() {
        return checkedMap;
    }

    public void setOnCheckBoxChangeListener(OnCheckBoxChangeListener1 onCheckBoxChangeListener1) {
        this.onCheckBoxChangeListener1 = onCheckBoxChangeListener1;
    }

    OnCheckBoxChangeListener1 onCheckBoxChangeListener1;


}
