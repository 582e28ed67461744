/*
 * List adapter for department rows. Each row shows the name with its count, a checkbox and an
 * expand control. Check state is kept in checkedPositions, keyed by row position rather than
 * stored in the department beans, and is reapplied whenever a row is built. Checking a row greys
 * out and disables its expand control. Checkbox changes go to OnCheckBoxChangeListener and expand
 * taps go to OnDownClickListener, both by position. In single mode the checkbox can't be tapped,
 * and tapping the title only shows a prompt.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeptAdapter extends BaseAdapter {
    Context context;
    List<SelectPersonContainerBean.SubListBean> depts = new ArrayList<>();
    boolean isSingleMode = false;
    OnCheckBoxChangeListener onCheckBoxChangeListener;
    /**
     * Positions stay meaningful only while depts keeps its order, because nothing here clears them
     * when the list changes.
     */
    private final Set<Integer> checkedPositions = new HashSet<>();

    public DeptAdapter(Context context, List<SelectPersonContainerBean.SubListBean> depts, boolean isSingle) {
        this.context = context;
        this.depts = depts;
        this.isSingleMode = isSingle;
    }

    @Override
    public int getCount() {
        return depts.size();
    }

    @Override
    public Object getItem(int position) {
        return depts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, so state and
        // listeners are rebuilt each time.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_select_person_container_dept, null);

        TextView title = (TextView) view.findViewById(R.id.title);
        final LinearLayout down_layout = (LinearLayout) view.findViewById(R.id.down_layout);
        final TextView next_tv = (TextView) view.findViewById(R.id.next_tv);
        final ImageView next_icon = (ImageView)view.findViewById(R.id.next_icon);
        final CheckBox c_box = (CheckBox) view.findViewById(R.id.dept_checkbox);
        if (isSingleMode) {
            c_box.setClickable(false);
        }
        // Restored before the listener is attached, so setting the saved state does not fire the
        // callback.
        c_box.setChecked(checkedPositions.contains(position));

        c_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedPositions.add(position);
                } else {
                    // The int is autoboxed, so this removes the position value from the set, not
                    // an index.
                    checkedPositions.remove(position);
                }
                if (onCheckBoxChangeListener != null) {
                    onCheckBoxChangeListener.onCheckedChange(position, isChecked);
                }

                // A checked department can't be expanded. Its expand control turns grey and stops
                // taking clicks.
                if (isChecked) {
                    next_tv.setTextColor(context.getResources().getColor(R.color.hint));
                    next_icon.setImageResource(R.mipmap.icon_down_gray);
                    down_layout.setClickable(false);
                } else {
                    next_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    next_icon.setImageResource(R.mipmap.icon_down);
                    down_layout.setClickable(true);
                }
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling through setChecked runs the listener above, so the set, the callback
                // and the styling all update.
                if (!isSingleMode) {
                    if (c_box.isChecked()) {
                        c_box.setChecked(false);
                    } else {
                        c_box.setChecked(true);
                    }
                } else {
                    UIUtils.toastLongMessage("请选择组织人员");
                }
            }
        });

        down_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownClickListener != null) {
                    onDownClickListener.onDownClick(position);
                }
            }
        });
        // Rows restored as checked still need the greyed style, because the listener didn't run
        // for the restore.
        if (c_box.isChecked()) {
            next_tv.setTextColor(context.getResources().getColor(R.color.hint));
            next_icon.setImageResource(R.mipmap.icon_down_gray);
            down_layout.setClickable(false);
        }

        // For a department named Sales with count 12, the title reads "Sales（12）".
        title.setText(depts.get(position).getName() + "（" + depts.get(position).getCount() + "）");
        return view;
    }

    OnDownClickListener onDownClickListener;

    public void setOnDownClickListener(OnDownClickListener onDownClicked) {
        this.onDownClickListener = onDownClicked;
    }

    /**
     * Reports checkbox changes by row position; the adapter holds at most one listener.
     */
    interface OnCheckBoxChangeListener {
        void onCheckedChange(int pos, boolean isChecked);
    }

    public void setOnCheckBoxChangeListener(OnCheckBoxChangeListener onCheckBoxChangeListener) {
        this.onCheckBoxChangeListener = onCheckBoxChangeListener;
    }
}
