/*
 * Binds backlog rows to list item views; each row is a meeting, task or schedule, selected by its
 * type code 1, 2 or 3. The adapter's own type field picks one of two looks. A value of 1 gives a
 * compact home-screen row that is inflated fresh on every call. Any other value uses the layout
 * passed to the constructor and reuses views through a ViewHolder. The row list is held by
 * reference, so the owner changes it in place and then calls notifyDataSetChanged.
 */
package com.telvoza.app_manager.feature.inner.backlog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.utils.CommonUtils;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.List;

public class BacklogAdapter extends BaseAdapter {
    /**
     * Shared with the caller, not copied; getCount and getView read it live.
     */
    List<BacklogBean.RowsBean> data;
    Context context;
    /**
     * Used only in the default mode; type 1 always inflates item_home_backlog instead.
     */
    int layout;

    /**
     * Does not refresh the list by itself. Call it before the adapter is set, or follow it with
     * notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    private int type=0;
    public BacklogAdapter(Context context, List<BacklogBean.RowsBean> data, int layout) {
        this.data = data;
        this.layout = layout;
        this.context=context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (type==1){
            // convertView is ignored here, so nothing is recycled. Each row starts from the
            // layout's defaults, and visibility set for one row cannot carry over to another.
            View view= LayoutInflater.from(context).inflate(R.layout.item_home_backlog,null);
            ImageView icon=view.findViewById(R.id.icon);
            TextView theme1=view.findViewById(R.id.theme1);
            TextView theme2=view.findViewById(R.id.theme2);
            TextView hint1=view.findViewById(R.id.hint1);
            TextView hint2=view.findViewById(R.id.hint2);

            switch (data.get(position).getType()) {
                case 1:
                    theme1.setText(data.get(position).getTitle());
                    // Meeting rows show start~end, both as month-day plus HH:mm. The place goes in
                    // the second hint line, which is the only row kind that shows it.
                    hint1.setText("时间："+CommonUtils.timeStamp2Date(data.get(position).getStartTime(),"MM-dd HH:mm")+"~"+
                            CommonUtils.timeStamp2Date(data.get(position).getEndTime(),"MM-dd HH:mm"));
                    hint2.setText("地点："+data.get(position).getPlace());
                    theme2.setVisibility(View.GONE);
                    hint2.setVisibility(View.VISIBLE);
                    GlideApp.with(context).load(R.mipmap.icon_session).centerCrop().fitCenter().into(icon);

                    break;
                case 2:
                    theme1.setText(data.get(position).getTitle());
                    // Tasks show their end time as the deadline, using the "…之前" suffix.
                    hint1.setText(CommonUtils.timeStamp2Date(data.get(position).getEndTime(),"MM-dd HH:mm")+"之前");
                    theme2.setVisibility(View.GONE);
                    hint2.setVisibility(View.GONE);
                    GlideApp.with(context).load(R.mipmap.icon_task).centerCrop().fitCenter().into(icon);
                    break;
                case 3:
                    // Schedule rows fold the start time into the title behind a fixed day label.
                    // The end time goes in the second title line, indented with spaces. Both use
                    // HH:mm only, for example 09:00 and 10:30.
                    theme1.setText("今日 "+CommonUtils.timeStamp2Date(data.get(position).getStartTime(),"HH:mm") +" "+data.get(position).getTitle());
                    theme2.setText("         "+CommonUtils.timeStamp2Date(data.get(position).getEndTime(),"HH:mm"));
                    theme2.setVisibility(View.VISIBLE);
                    hint1.setVisibility(View.GONE);
                    hint2.setVisibility(View.GONE);

                    GlideApp.with(context).load(R.mipmap.icon_schedule).centerCrop().fitCenter().into(icon);

                    break;
            }

            return view;
        }else {
            // The default mode keeps its ViewHolder in the view tag, so findViewById runs once per
            // inflated view rather than once per bind.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout, null);
                viewHolder = new ViewHolder();
                viewHolder.typeTitle = convertView.findViewById(R.id.type_title);
                viewHolder.theme = convertView.findViewById(R.id.theme);
                viewHolder.startTime = convertView.findViewById(R.id.start_time);
                viewHolder.endTime = convertView.findViewById(R.id.end_time);
                viewHolder.more = convertView.findViewById(R.id.more);
                viewHolder.icon = convertView.findViewById(R.id.icon);
                viewHolder.more_icon = convertView.findViewById(R.id.more_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Because views are recycled, each branch sets the visibility of more and more_icon
            // itself. Otherwise a meeting's place line would stay visible on a reused view that
            // now shows a schedule.
            switch (data.get(position).getType()) {
                case 1:
                    viewHolder.typeTitle.setText("会议");
                    GlideApp.with(context).load(R.mipmap.icon_session).centerCrop().fitCenter().into(viewHolder.icon);

                    viewHolder.more_icon.setImageResource(R.mipmap.icon_location);
                    viewHolder.more_icon.setVisibility(View.VISIBLE);
                    viewHolder.more.setText("会议地点：" + data.get(position).getPlace());
                    viewHolder.more.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.typeTitle.setText("任务");
                    GlideApp.with(context).load(R.mipmap.icon_task).centerCrop().fitCenter().into(viewHolder.icon);
                    // Status 0 shows the unfinished-status line with a clock icon; any other
                    // status hides both the line and the icon.
                    if (data.get(position).getStatus() == 0) {
                        viewHolder.more_icon.setImageResource(R.mipmap.icon_time);
                        viewHolder.more_icon.setVisibility(View.VISIBLE);
                        viewHolder.more.setText("任务状态：未完成");
                        viewHolder.more.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.more_icon.setVisibility(View.GONE);
                        viewHolder.more.setVisibility(View.GONE);
                    }

                    break;
                case 3:
                    viewHolder.typeTitle.setText("日程");
                    GlideApp.with(context).load(R.mipmap.icon_schedule).centerCrop().fitCenter().into(viewHolder.icon);
                    viewHolder.more_icon.setVisibility(View.GONE);
                    viewHolder.more.setVisibility(View.GONE);
                    break;
            }

            // The title and both full yyyy-MM-dd HH:mm times are set for every type, after the
            // per-type switch.
            viewHolder.theme.setText(data.get(position).getTitle());
            viewHolder.startTime.setText("开始时间：" + CommonUtils.timeStamp2Date(data.get(position).getStartTime(), "yyyy-MM-dd HH:mm"));
            viewHolder.endTime.setText("结束时间：" + CommonUtils.timeStamp2Date(data.get(position).getEndTime(), "yyyy-MM-dd HH:mm"));

            return convertView;
        }
    }

    /**
     * Caches one row's child views in the default mode; it is not used when type is 1.
     */
    static class ViewHolder {
        TextView theme, typeTitle, startTime, endTime, more;
        ImageView icon, more_icon;
    }
}
