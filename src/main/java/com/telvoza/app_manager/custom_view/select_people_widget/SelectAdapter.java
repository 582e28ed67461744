/*
 * Lists the people already selected, with name, avatar and a checkbox, and reuses rows through a
 * ViewHolder kept in the view's tag. Beans whose isUnCheckable is true get a gray box and no
 * listeners, so tapping those rows changes nothing. For the other beans, tapping the row flips the
 * checkbox, and the change is reported through the nested OnCheckBoxChangeListener. That nested
 * interface is a different type from the package-level interface of the same name. The adapter
 * itself never writes the new state back to the beans.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list, so later changes to it appear after a notifyDataSetChanged.
     */
    List<SelectPersonContainerBean.UserListBean> hasSelecteds = new ArrayList<>();
    OnCheckBoxChangeListener onCheckBoxChangeListener;

    public void setOnCheckBoxChangeListener(OnCheckBoxChangeListener onCheckBoxChangeListener) {
        this.onCheckBoxChangeListener = onCheckBoxChangeListener;
    }

    public SelectAdapter(Context context, List<SelectPersonContainerBean.UserListBean> hasSelecteds) {
        this.context = context;
        this.hasSelecteds = hasSelecteds;
    }

    @Override
    public int getCount() {
        return hasSelecteds.size();
    }

    @Override
    public Object getItem(int i) {
        return hasSelecteds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        // A holder is built only for a newly inflated row. A recycled row brings its holder back
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_select_person, null);
            viewHolder = new ViewHolder();
            viewHolder.memLayout = view.findViewById(R.id.mem_layout);
            viewHolder.name = view.findViewById(R.id.name);
            viewHolder.checkBox = view.findViewById(R.id.checkbox);
            viewHolder.icon = view.findViewById(R.id.icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.name.setText(hasSelecteds.get(position).getRealName());

        if (!TextUtils.isEmpty(hasSelecteds.get(position).getHeadImage())) {
            GlideApp.with(context).load(App.getInstance().getIP() + hasSelecteds.get(position).getHeadImage()).centerCrop().fitCenter().into(viewHolder.icon);
        } else {
            GlideApp.with(context).load(R.mipmap.me_icon).centerCrop().fitCenter().into(viewHolder.icon);
        }
        if (!hasSelecteds.get(position).isUnCheckable()) {
            // The box itself takes no taps, so the row click below is the only way to toggle it.
            viewHolder.checkBox.setClickable(false);
            viewHolder.checkBox.setBackgroundResource(R.drawable.contact_checkbox_selector);
            // The listener captures this call's position and replaces the one left by whatever row
            // this view showed before.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (onCheckBoxChangeListener != null)
                        onCheckBoxChangeListener.onCheckedChange(position, b);
                }
            });

            viewHolder.memLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.checkBox.isChecked()) {
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        viewHolder.checkBox.setChecked(true);
                    }
                }
            });
        } else {
            // A recycled view may still carry listeners from a checkable row. Clearing them keeps
            // a fixed row from toggling or reporting an old position.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.memLayout.setOnClickListener(null);
            viewHolder.checkBox.setChecked(true);
            viewHolder.checkBox.setClickable(false);
            viewHolder.checkBox.setBackgroundResource(R.drawable.checkbox_set_gray);
        }

        // For checkable rows this runs after the listener is attached, so a bean state that
        // differs from the recycled box's state is also reported to onCheckBoxChangeListener.
        viewHolder.checkBox.setChecked(hasSelecteds.get(position).isChecked());


        return view;
    }

    interface OnCheckBoxChangeListener {
        void onCheckedChange(int position, boolean isChecked);
    }

    /**
     * Created once per inflated row and stored as the row's tag, caching the four child views.
     */
    static class ViewHolder {
        RelativeLayout memLayout;
        TextView name;
        CircleImageView icon;
        CheckBox checkBox;
    }

}
