/*
 * Shows the rows of a ContactInfo with a checkbox each and a letter header for each run of equal
 * initials, tracking selection by position in checkedMap. The constructor removes filtered
 * contacts from the passed list.rows in place, then seeds one map entry per remaining position.
 * getView picks one of three checkbox modes per row: locked and checked for uncheckable contacts,
 * single selection when type is 0, and multi selection otherwise, where contacts already added
 * start checked. getCheckedBeans and clearSelect walk checkedMap by position, so its keys must
 * stay 0 to count minus one.
 */
package com.telvoza.app_manager.feature.contacts;

import android.content.Context;
import android.graphics.Color;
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
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectContactsAdapter extends BaseAdapter {
    /**
     * 0 selects single-choice mode in getView; any other value gives multi-choice.
     */
    int type;
    private Context context;
    private ContactInfo list;
    /**
     * Keyed by row position after filtering. getCheckedBeans and clearSelect loop from 0 to size
     * minus one, so positions must stay contiguous.
     */
    public Map<Integer, Boolean> checkedMap;
    public Map<Integer, Integer> colorMap;
    public Map<Integer, Integer> visibleMap;


    public SelectContactsAdapter(Context context, ContactInfo list, int type) {
        this.context = context;
        this.type = type;
        checkedMap = new HashMap<>();
        colorMap = new HashMap<>();
        visibleMap = new HashMap<>();
        // Removing through the iterator keeps the loop valid while it deletes. This changes the
        // caller's ContactInfo, e.g. rows A, B (filtered), C become A, C.
        for (Iterator<ContactBean> i = list.rows.iterator(); i.hasNext(); ) {
            ContactBean user = i.next();
            if (user.getIsFiltered())
                i.remove(); // 使用迭代器的删除方法删除
        }
        this.list = list;
        // Seeding runs after filtering so that keys match adapter positions.
        for (int i = 0; i < list.rows.size(); i++) {
            checkedMap.put(i, false);
            colorMap.put(i, Color.WHITE);
            visibleMap.put(i, View.INVISIBLE);
        }
    }

    @Override
    public int getCount() {
        return list.rows.size();
    }

    @Override
    public Object getItem(int position) {
        return list.rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_contacts, null);
        }
        final ViewHolder holder = ViewHolder.getHolder(convertView);
        if (list.rows.get(position).getIsUnCheckable()) {
            holder.checkBox.setClickable(false);
            holder.checkBox.setBackgroundResource(R.drawable.checkbox_set_gray);
            checkedMap.put(position, true);
            // The listener is cleared first so that a listener left on a recycled view does not
            // fire for this forced check.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setClickable(true);
            holder.checkBox.setBackgroundResource(R.drawable.contact_checkbox_selector);
            if (type == 0) {
                boolean checked = checkedMap.get(position);
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A sticky OperaEvent is posted on every change of this checkbox, both
                        // when checking and when unchecking.
                        EventBus.getDefault().postSticky(new OperaEvent("setMeFalse", "true"));
                        if (isChecked) {
                            holder.checkBox.setChecked(true);
                            // Single selection keeps only this position true, e.g. checking row 2
                            // of 4 leaves rows 0, 1 and 3 false. notifyDataSetChanged then redraws
                            // the others unchecked.
                            for (int i = 0; i < checkedMap.size(); i++) {
                                if (position == i) {
                                    checkedMap.put(i, true);
                                } else {
                                    checkedMap.put(i, false);
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            holder.checkBox.setChecked(false);
                            checkedMap.put(position, false);
                        }
                    }
                });
                holder.checkBox.setChecked(checked);
            } else {
                if (list.rows.get(position).getAdded()) {
                    // Already-added contacts have their entry set to true on each bind, before the
                    // listener is attached.
                    checkedMap.put(position, true);
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                checkedMap.put(position, holder.checkBox.isChecked());
                                holder.checkBox.setChecked(true);
                            } else {
                                checkedMap.put(position, holder.checkBox.isChecked());
                                holder.checkBox.setChecked(false);
                            }
                        }
                    });
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Multi selection records whatever state the checkbox now has for this
                            // position.
                            checkedMap.put(position, holder.checkBox.isChecked());
                        }
                    });
                    boolean checked = checkedMap.get(position);
                    holder.checkBox.setChecked(checked);
                }
            }
        }
        // Tapping anywhere on a checkable row toggles the checkbox, which goes through the listener
        // set above.
        holder.layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Locked rows were made unclickable above, so taps on them are ignored.
                if (!holder.checkBox.isClickable()) {
                    return;
                }
                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
        });


        ContactBean bean = list.rows.get(position);
        holder.name.setText(bean.getRealName());

        // An empty thumbnail falls back to the local me_icon; otherwise the thumbnail path is
        // appended to the App's IP address.
        if (TextUtils.isEmpty(list.rows.get(position).getThumbnail())) {
            GlideApp.with(context).load(R.mipmap.me_icon).centerCrop().fitCenter().into(holder.icon);
        } else {
            GlideApp.with(context).load(App.getInstance().getIP()+list.rows.get(position).getThumbnail()).centerCrop().fitCenter().into(holder.icon);
        }
        String first_word = "" + bean.initChar;
        // The header shows on the first row and whenever the initial differs from the previous
        // row, e.g. initials A, A, B show headers on rows 0 and 2 only.
        if (position > 0) {
            if (first_word.equals("" + list.rows.get(position - 1).initChar)) {
                holder.first_word.setVisibility(View.GONE);
                holder.first_word_border.setVisibility(View.GONE);
            } else {
                holder.first_word.setVisibility(View.VISIBLE);
                holder.first_word_border.setVisibility(View.VISIBLE);
                holder.first_word.setText(first_word);
            }
        } else {
            holder.first_word.setVisibility(View.VISIBLE);
            holder.first_word_border.setVisibility(View.VISIBLE);
            holder.first_word.setText(first_word);
        }
        return convertView;
    }

    /**
     * Resets every position to unchecked and redraws. Uncheckable and already-added rows are set
     * back to true in the map when getView binds them again.
     */
    public void clearSelect() {
        for (int i = 0; i < checkedMap.size(); i++) {
            checkedMap.put(i, false);
        }
        notifyDataSetChanged();
    }


    public Map getChecked() {
        return checkedMap;
    }

    /**
     * Returns the checked contacts in position order, overwriting each selected bean's pinyin with
     * its id before adding it.
     */
    public List<ContactBean> getCheckedBeans() {
        List<ContactBean> beans = new ArrayList<>();
        for (int i = 0; i < checkedMap.size(); i++) {
            if (checkedMap.get(i)) {
                ContactBean bean = list.rows.get(i);
                bean.setPinyin(bean.getId());
                bean.setThumbnail(bean.getThumbnail());
                beans.add(bean);
            }
        }
        return beans;
    }


    /**
     * Caches the row's child views in the view's tag, so getHolder reuses them when a row view is
     * recycled instead of looking them up again.
     */
    static class ViewHolder {
        RelativeLayout layout;
        public ImageView icon;
        public TextView name;
        public TextView first_word;
        public View first_word_border;
        CheckBox checkBox;

        public ViewHolder(View v) {
            layout = v.findViewById(R.id.contact_layout);
            name = v.findViewById(R.id.contact_item_name_tv);
            icon = v.findViewById(R.id.contact_item_icon);
            first_word_border = v.findViewById(R.id.contact_first_word_view);
            first_word = v.findViewById(R.id.contact_first_word_tv);
            checkBox = v.findViewById(R.id.select);
        }

        public static ViewHolder getHolder(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null) {
                holder = new ViewHolder(v);
                v.setTag(holder);
            }
            return holder;
        }
    }
}
