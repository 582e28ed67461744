/*
 * Adapts a ContactInfo's rows to a list: each row shows the contact's name and avatar. A letter
 * header appears above the first row of each run of equal initChar values. Row views are reused
 * through convertView, with their ViewHolder stored in the view's tag. Rows are read from the
 * shared ContactInfo at bind time, so changes to its list appear once the adapter is notified.
 */
package com.telvoza.app_manager.feature.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.tencent.qcloud.uikit.https.GlideApp;

public class ContactsListAdapter extends BaseAdapter {

    private Context context;
    private ContactInfo list;

    public ContactsListAdapter(Context context, ContactInfo loadList) {
        this.context = context;
        this.list = loadList;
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
        // Position doubles as the id, so ids do not follow a contact when rows are reordered.
        return position;
    }

    static class ViewHolder {
        public TextView name;
        public ImageView icon;
        public View first_word_border;
        public TextView first_word;

        public ViewHolder(View view) {
            this.name = (TextView) view.findViewById(R.id.contact_item_name_tv);
            this.icon = (ImageView) view.findViewById(R.id.contact_item_icon);
            this.first_word_border = (View) view.findViewById(R.id.contact_first_word_view);
            this.first_word = (TextView) view.findViewById(R.id.contact_first_word_tv);
        }

        /**
         * Builds the holder once per inflated view and stores it in the view's tag, so recycled
         * rows skip the findViewById lookups.
         */
        public static ContactsListAdapter.ViewHolder getHolder(View view) {
            ContactsListAdapter.ViewHolder holder = (ContactsListAdapter.ViewHolder) view.getTag();
            if (null == holder) {
                holder = new ContactsListAdapter.ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_contact_list, null);
        }
        ContactsListAdapter.ViewHolder holder = ContactsListAdapter.ViewHolder.getHolder(convertView);
        ContactBean contact = list.rows.get(position);
        holder.name.setText(contact.getRealName());

        if (!TextUtils.isEmpty(list.rows.get(position).getThumbnail())) {
            // The thumbnail is a server-relative path joined onto App's IP prefix; an empty or
            // null thumbnail loads the local me_icon instead.
            GlideApp.with(context).load(App.getInstance().getIP() + list.rows.get(position).getThumbnail()).centerCrop().fitCenter()
                    .into(holder.icon);
        } else {
            GlideApp.with(context).load(R.mipmap.me_icon).centerCrop().fitCenter().
                    into(holder.icon);
        }

        // Concatenating with "" turns a null initChar into the text "null" instead of throwing.
        String currentStr = contact.initChar + "";
        // A header shows when this row's initChar differs from the previous row's; for example,
        // initChars A, A, B give headers on rows 0 and 2 only. Rows must be grouped by initChar,
        // as sorting with ContactBean.compareTo does, for each letter to get one header. Both
        // branches set visibility explicitly because a recycled view may carry the other state.
        if (position > 0) {
            String previewStr = list.rows.get(position - 1).initChar + "";
            if (currentStr.equals(previewStr)) {
                holder.first_word.setVisibility(View.GONE);
                holder.first_word_border.setVisibility(View.GONE);
            } else {
                holder.first_word.setVisibility(View.VISIBLE);
                holder.first_word_border.setVisibility(View.VISIBLE);
                holder.first_word.setText(currentStr);
            }
        } else {
            holder.first_word.setVisibility(View.VISIBLE);
            holder.first_word_border.setVisibility(View.VISIBLE);
            holder.first_word.setText(currentStr);
        }
        return convertView;
    }
}
