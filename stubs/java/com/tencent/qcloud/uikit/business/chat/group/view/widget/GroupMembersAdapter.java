// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.group.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

/** Grid cells of members: a round avatar over the name (the account when there is no name). */
public class GroupMembersAdapter extends BaseAdapter {

    private final Context context;
    private List<GroupMemberInfo> members = new ArrayList<>();

    public GroupMembersAdapter(Context context) {
        this.context = context;
    }

    public void setDataSource(List<GroupMemberInfo> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public GroupMemberInfo getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setSingleLine(true);
            name.setTextColor(Color.DKGRAY);
            cell.addView(name);
        }
        GroupMemberInfo m = members.get(position);
        ImageView icon = (ImageView) cell.getChildAt(0);
        Glide.with(context).load(TextUtils.isEmpty(m.getIconUrl()) ? (Object) R.drawable.me_icon : m.getIconUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(icon);
        ((TextView) cell.getChildAt(1)).setText(TextUtils.isEmpty(m.getMenberName()) ? m.getAccount() : m.getMenberName());
        return cell;
    }
}
