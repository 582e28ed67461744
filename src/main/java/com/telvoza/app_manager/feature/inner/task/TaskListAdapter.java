/*
 * Adapts a list of TaskBean rows to a ListView. It inflates the given layout once per recycled
 * view and caches its four TextViews in a ViewHolder stored as the view's tag. Each call to
 * getView then fills those views from the task at that position, formatting the deadline and
 * mapping the status code to a label.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.utils.CommonUtils;

import java.util.List;

/** Rows of the task list: content, creator and executor, deadline and status. */
public class TaskListAdapter extends BaseAdapter {
    /**
     * The list is held by reference and not copied; tasks must be non-null, or getCount throws.
     */
    List<TaskBean> tasks;
    /**
     * The layout must contain the views content, people, end_time and status, or the holder fields
     * stay null and the setText calls below throw.
     */
    int layout;
    Context context;

    public TaskListAdapter(Context context, List<TaskBean> tasks, int layout) {
        this.context = context;
        this.tasks = tasks;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int i) {
        return tasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. Inflate it and look up its views
        // once, keep them in the tag, and later reuse them through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, null);
            holder = new ViewHolder();
            holder.content = convertView.findViewById(R.id.content);
            holder.people = convertView.findViewById(R.id.people);
            holder.endTime = convertView.findViewById(R.id.end_time);
            holder.status = convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskBean task = tasks.get(pos);
        holder.content.setText(task.getContent());
        // Shows "creator → executor"; a null name appears as the text "null" through string
        // concatenation.
        holder.people.setText(task.getCreatorName() + " → " + task.getExecutorName());
        // The deadline is formatted as "yyyy-MM-dd HH:mm" with the suffix "截止" (deadline)
        // appended.
        holder.endTime.setText(CommonUtils.timeStamp2Date(task.getEndTime(), "yyyy-MM-dd HH:mm") + "截止");
        // Only 0 shows "未完成" (unfinished); every other status, negative values included, shows
        // "已完成" (finished).
        holder.status.setText(task.getStatus() == 0 ? "未完成" : "已完成");
        return convertView;
    }

    /**
     * It is static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView content;
        TextView people;
        TextView endTime;
        TextView status;
    }
}
