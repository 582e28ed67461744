/*
 * Shows the contacts of a ContactInfo as checkable rows, grouped under headers for their initial
 * letter, in single-choice mode (type 0) or multi-choice mode (type 1). The constructor removes
 * filtered contacts from the caller's rows list in place, then fills checkedMap for each remaining
 * position. getView restores each row from checkedMap and attaches a listener that writes changes
 * back, so checkedMap is the single record of selection: clearSelect resets it and getCheckedBeans
 * reads it. A header shows only when a row's initChar differs from the row above, so the rows must
 * arrive sorted by initial.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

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

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.contacts.ContactBean;
import com.telvoza.app_manager.feature.contacts.ContactInfo;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectContactsAdapter extends BaseAdapter {

    private Context context;
    private ContactInfo list;
    public Map<Integer, Boolean> checkedMap;
    public Map<Integer, Integer> colorMap;
    public Map<Integer, Integer> visibleMap;
    //type=0  单选   type=1  多选
    int type;

    public SelectContactsAdapter(Context context, ContactInfo list, int type) {
        this.context = context;
        this.type = type;
        checkedMap = new HashMap<>();
        colorMap = new HashMap<>();
        visibleMap = new HashMap<>();


        ContactInfo contactInfo = list;


        // The iterator's remove is used so that removal during the loop does not throw
        // ConcurrentModificationException. It changes the ContactInfo the caller passed, not a
        // copy.
        Iterator<ContactBean> it = contactInfo.rows.iterator();
        while (it.hasNext()) {
            ContactBean contactBean = it.next();
            if (contactBean.getIsFiltered()) {
                it.remove();
            }
        }

        this.list = contactInfo;
        for (int i = 0; i < contactInfo.rows.size(); i++) {
            // Multi-choice starts with contacts already added as checked, and single-choice starts
            // with everything unchecked. Example: with added values [true, false], type 1 gives
            // {0:true, 1:false} and type 0 gives {0:false, 1:false}.
            checkedMap.put(i, type == 1 && contactInfo.rows.get(i).getAdded());
            colorMap.put(i, -1);
            visibleMap.put(i, View.INVISIBLE);
        }

    }

    @Override
    public int getCount() {
        return list.rows.size();
    }

    @Override
    public Object getItem(int i) {
        return list.rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = View.inflate(context, R.layout.item_select_contacts, null);
        }

        // getHolder reuses the holder in the tag or creates one, so lookups happen once per
        // inflated view.
        final ViewHolder holder = ViewHolder.getHolder(view);

        if (type == 0) {
            // Unboxing needs an entry for this position, which holds while rows keep the size they
            // had at construction.
            boolean isChecked = checkedMap.get(position);
            // The old listener is removed first, so restoring a recycled box does not fire the
            // previous row's listener, which would rewrite the map for that row's position.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(isChecked);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Posted on every change, checked or unchecked. Being sticky, it also reaches
                    // subscribers that register later.
                    EventBus.getDefault().postSticky(new OperaEvent("setMeFalse", "true"));
                    if (b) {
                        holder.checkBox.setChecked(true);
                        // Example: with 4 rows, checking row 2 gives {0:false, 1:false, 2:true,
                        // 3:false}. The redraw then clears the boxes of the other rows.
                        for (int i = 0; i < checkedMap.size(); i++) {
                            if (position == i) {
                                checkedMap.put(i, true);
                            } else {
                                checkedMap.put(i, false);
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        // Unchecking affects only this position, so no redraw is needed.
                        checkedMap.put(position, false);
                        holder.checkBox.setChecked(false);
                    }

                }


            });
        } else {

            // Rows already added start true in the map, set in the constructor.
            if (list.rows.get(position).getAdded()) {

                // Attached before the restore below, so the restore fires it and writes back the
                // value just read, which leaves the map unchanged.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            checkedMap.put(position, holder.checkBox.isChecked());
                            holder.checkBox.setChecked(true);
                        } else {
                            checkedMap.put(position, holder.checkBox.isChecked());
                            holder.checkBox.setChecked(false);

                        }

                    }


                });
                holder.checkBox.setChecked(checkedMap.get(position));
            } else {
                // Stores whatever state the box now has under this row's position.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        checkedMap.put(position, holder.checkBox.isChecked());

                    }


                });
                holder.checkBox.setChecked(checkedMap.get(position));
            }

        }
        // Goes through whichever checkbox listener was attached above, so the map stays in step
        // with row taps in both modes.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                }
            }
        });


        ContactBean contactBean = list.rows.get(position);

        holder.name.setText(contactBean.getRealName());

        if (!TextUtils.isEmpty(list.rows.get(position).getThumbnail())) {
            GlideApp.with(context).load(App.getInstance().getIP() + list.rows.get(position).getThumbnail()).centerCrop().fitCenter().into(holder.icon);
        } else {
            GlideApp.with(context).load(R.mipmap.me_icon).centerCrop().fitCenter().into(holder.icon);
        }

        String c = contactBean.initChar;

        // Concatenation turns a null initChar into the text "null" instead of throwing, so such
        // rows share one header.
        String firstChar = c + "";

        // Both visibility branches are needed because recycled views keep the previous row's
        // header state. Example: initials A, A, B show headers on rows 0 and 2 and hide the header
        // on row 1.
        if (position > 0) {

            String perChar = (list.rows.get(position - 1).initChar) + "";

            if (firstChar.equals(perChar)) {
                holder.first_word.setVisibility(View.GONE);
                holder.first_word_border.setVisibility(View.GONE);
            } else {
                holder.first_word.setVisibility(View.VISIBLE);
                holder.first_word_border.setVisibility(View.VISIBLE);
                holder.first_word.setText(firstChar);
            }
        } else {
            holder.first_word.setVisibility(View.VISIBLE);
            holder.first_word_border.setVisibility(View.VISIBLE);
            holder.first_word.setText(firstChar);
        }


        return view;
    }


    /**
     * Redrawing restores every box from the map. In single-choice mode the listener is detached
     * before each restore, so no OperaEvent is posted.
     */
    public void clearSelect() {   // 清除所有选择
        for (int i = 0; i < checkedMap.size(); i++) {
            checkedMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map as a raw Map, not a copy.
     */
    public Map getChecked() {
        return checkedMap;
    }

    /**
     * Walks positions in order and returns the same bean objects held in rows, so the setPinyin
     * change also shows in the adapter's own data.
     */
    public List<ContactBean> getCheckedBeans() {
        List<ContactBean> selected = new ArrayList<>();
        for (int i = 0; i < checkedMap.size(); i++) {
            // Relies on every position from 0 to size-1 having an entry, which the constructor and
            // clearSelect keep.
            if (checkedMap.get(i)) {
                ContactBean bean = list.rows.get(i);
                bean.setPinyin(bean.getId());
                bean.setThumbnail(bean.getThumbnail());
                selected.add(bean);
            }
        }

        return selected;
    }


    /**
     * Caches the row's child views. getHolder creates it the first time an inflated view is bound.
     */
    static class ViewHolder {

        RelativeLayout layout;
        public TextView name;
        public ImageView icon;
        public View first_word_border;
        public TextView first_word;
        CheckBox checkBox;


        public ViewHolder(View view) {
            layout = view.findViewById(R.id.contact_layout);
            name = view.findViewById(R.id.contact_item_name_tv);
            icon = (ImageView) view.findViewById(R.id.contact_item_icon);
            first_word_border = view.findViewById(R.id.contact_first_word_view);
            first_word = (TextView) view.findViewById(R.id.contact_first_word_tv);
            checkBox = view.findViewById(R.id.select);
        }

        public static ViewHolder getHolder(View view) {
            // A view inflated here has no tag yet on its first bind, so exactly one holder is made
            // for each view.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

}
