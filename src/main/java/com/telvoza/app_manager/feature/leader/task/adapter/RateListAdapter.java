/*
 * Lists a task's operation history from a TaskRateBean list, one row per entry, showing user id,
 * department id, an operation label and the creation time. The rows form a timeline whose
 * connector lines are hidden at the two ends. Entries with an operation code above 2 get a detail
 * link that opens CheckIntentActivity with RateDetailFragment, the task id and the entry id.
 */
package com.telvoza.app_manager.feature.leader.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.leader.model.TaskRateBean;
import com.telvoza.app_manager.feature.leader.task.CheckIntentActivity;
import com.telvoza.app_manager.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对该任务的所有操作
 */
public class RateListAdapter extends BaseAdapter {

    Context context;
    /**
     * Indexed directly by the numeric operation code; index 0 is blank so the codes run from 1 to
     * 9, and for example code 4 maps to the fifth entry.
     */
    String[] typeArr = new String[]{"", "创建紧急任务", "创建普通任务", "修改任务类型为加急", "已催办",
            "已中止", "更新任务进度", "已标记完成","已评价","修改任务类型为普通"};
    /**
     * The constructor replaces this with the caller's list, so changes to that list show after
     * notifyDataSetChanged.
     */
    List<TaskRateBean> data = new ArrayList<>();

    public RateListAdapter(Context context, List<TaskRateBean> data) {
        this.context = context;
        this.data = data;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the view lookups cached in ViewHolder, so the child views are looked
        // up only when a row is first inflated.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_rate, null);
            holder = new ViewHolder();
            holder.timeTv = convertView.findViewById(R.id.tv_time);
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            holder.deptTv = convertView.findViewById(R.id.tv_dept);
            holder.statusTv = convertView.findViewById(R.id.tv_status);
            holder.detailTv = convertView.findViewById(R.id.tv_detail);
            holder.topView = convertView.findViewById(R.id.view_top_line);
            holder.bottomView = convertView.findViewById(R.id.view_top_bottom);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        TaskRateBean bean = data.get(position);
        // topView and bottomView are the two halves of the connector; with 3 rows, row 0 hides its
        // top half, row 2 hides its bottom half and row 1 shows both.
        if (data.size() > 1) {
            if (position == 0) {
                holder.topView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.bottomView.setBackgroundColor(context.getResources().getColor(R.color.gray_btn_bg_color));
            } else if (position == data.size() - 1) {
                holder.topView.setBackgroundColor(context.getResources().getColor(R.color.gray_btn_bg_color));
                holder.bottomView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                holder.topView.setBackgroundColor(context.getResources().getColor(R.color.gray_btn_bg_color));
                holder.bottomView.setBackgroundColor(context.getResources().getColor(R.color.gray_btn_bg_color));
            }
        }
        holder.nameTv.setText(bean.getUserId());
        holder.deptTv.setText(bean.getDeptId());


        // The operation string is parsed to an int and used as the index into typeArr.
        holder.statusTv.setText(typeArr[Integer.parseInt(bean.getOperation())]);
        // Codes 1 and 2 (the two creation events) get an empty detail text; codes 3 and up show
        // the link.
        if (Integer.parseInt(bean.getOperation()) > 2) {
            holder.detailTv.setText("详情");
        } else {
            holder.detailTv.setText("");
        }

        // Appending "000" turns a seconds value into milliseconds text, e.g. 1600000000 becomes
        // 1600000000000; the null pattern is passed on to StringUtil as is.
        holder.timeTv.setText(StringUtil.timeStamp2Date1(bean.getCreateTime()+"000",null ));
        // Set on every bind and reads data at click time, so the click uses whatever entry holds
        // this position then.
        holder.detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CheckIntentActivity.class);
                intent.putExtra("fragment", "RateDetailFragment");
                intent.putExtra("taskId", data.get(position).getTaskId());
                intent.putExtra("id", data.get(position).getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView timeTv, nameTv, deptTv, statusTv, detailTv;
        View topView, bottomView;
    }

}
