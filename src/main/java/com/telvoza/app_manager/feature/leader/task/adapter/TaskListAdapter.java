/*
 * Renders leader task rows. The type given at construction chooses which parties fill the two
 * person lines and which action buttons show on tasks at stage 1. Each button opens
 * CheckIntentActivity on UpdateRateFragment with the task id, a department id chosen by type, and
 * an operation code: 3 for the rapid button, 4 for press, and 5 or 6 for the centerEnd button.
 * These codes are the same indexes RateListAdapter uses for its labels: urgent, urged, aborted and
 * progress update.
 */
package com.telvoza.app_manager.feature.leader.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.leader.model.LeaderTaskBean;
import com.telvoza.app_manager.feature.leader.task.CheckIntentActivity;
import com.telvoza.app_manager.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 领导任务列表，type 决定显示的人员信息和可用的操作按钮
 */
public class TaskListAdapter extends BaseAdapter {

    /**
     * Types 1 and 2 have their own layout branches and any other value takes the else branches,
     * but a department id is sent only for types 1, 2 and 3.
     */
    int type = 0;
    List<LeaderTaskBean> data = new ArrayList<>();
    Context context;

    public TaskListAdapter(Context context, List<LeaderTaskBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_leader, null);
            holder = new ViewHolder();
            holder.timeTv = convertView.findViewById(R.id.tv_time);
            holder.leaderTv = convertView.findViewById(R.id.tv_leader);
            holder.centerTv = convertView.findViewById(R.id.tv_center);
            holder.titleTv = convertView.findViewById(R.id.title);
            holder.pressTv = convertView.findViewById(R.id.tv_press);
            holder.centerEndTv = convertView.findViewById(R.id.tv_centerend);
            holder.rapidTv = convertView.findViewById(R.id.tv_rapid);
            holder.leaderLeftTv = convertView.findViewById(R.id.tv_leader_left);
            holder.centerLeftTv = convertView.findViewById(R.id.tv_center_left);
            holder.viewLine = convertView.findViewById(R.id.view_line);
            holder.operationLayout = convertView.findViewById(R.id.layout_operation);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LeaderTaskBean leaderTaskBean = data.get(position);
        holder.titleTv.setText(leaderTaskBean.getName());
        // A missing supervisor is written back into the bean itself, so later binds and any other
        // holder of the same list see "未设置" and an empty department.
        if (TextUtils.isEmpty(leaderTaskBean.getSupervisorName())) {
            leaderTaskBean.setSupervisorDeptName("");
            leaderTaskBean.setSupervisorName("未设置");
        }
        // Type 1 shows the sponsor on the leader line under the label 承办方 and the supervisor on
        // the center line; type 2 shows the deliverer and the supervisor; any other type shows the
        // deliverer and the sponsor, with 承办方 on the center line.
        if (type == 1) {
            holder.leaderLeftTv.setText("承办方    ");
            holder.leaderTv.setText(leaderTaskBean.getSponsorName() + "  " + leaderTaskBean.getSponsorDeptName());
            holder.centerTv.setText(leaderTaskBean.getSupervisorName() + "  " + leaderTaskBean.getSupervisorDeptName());
        } else if (type == 2) {
            holder.leaderTv.setText(leaderTaskBean.getDeliverName() + "  " + leaderTaskBean.getDeliverDeptName());
            holder.centerTv.setText(leaderTaskBean.getSupervisorName() + "  " + leaderTaskBean.getSupervisorDeptName());
        } else {
            holder.centerLeftTv.setText("承办方    ");
            holder.leaderTv.setText(leaderTaskBean.getDeliverName() + "  " + leaderTaskBean.getDeliverDeptName());
            holder.centerTv.setText(leaderTaskBean.getSponsorName() + "  " + leaderTaskBean.getSponsorDeptName());
        }
        // Same seconds-to-milliseconds step as in RateListAdapter, shown as "yy-MM-dd HH:mm".
        holder.timeTv.setText(StringUtil.timeStamp2Date1(leaderTaskBean.getEndTime()+"000","yy-MM-dd HH:mm" ));
        // Only stage 1 tasks show the divider and the action row; every other stage hides both.
        if (leaderTaskBean.getStage() == 1) {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.operationLayout.setVisibility(View.VISIBLE);
            if (type == 1) {
                // In type 1 the rapid button is hidden when the task's type is already 紧急任务, since
                // it would only request urgent status again.
                if (leaderTaskBean.getType().equals("紧急任务")) {
                    holder.rapidTv.setVisibility(View.GONE);
                } else {
                    holder.rapidTv.setVisibility(View.VISIBLE);
                }
                holder.pressTv.setVisibility(View.VISIBLE);
                holder.centerEndTv.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                // Type 2 relabels the centerEnd button as 更新 and shows only it; its click then
                // sends code 6.
                holder.centerEndTv.setText("更新");
                holder.pressTv.setVisibility(View.GONE);
                holder.rapidTv.setVisibility(View.GONE);
                holder.centerEndTv.setVisibility(View.VISIBLE);
            } else {

                // Other types show only the press button.
                holder.pressTv.setVisibility(View.VISIBLE);
                holder.rapidTv.setVisibility(View.GONE);
                holder.centerEndTv.setVisibility(View.GONE);
            }
        } else {
            holder.viewLine.setVisibility(View.GONE);
            holder.operationLayout.setVisibility(View.GONE);
        }
        // Listeners are rebound on every render and capture this row's bean, so a recycled row
        // never acts on an earlier task.
        holder.rapidTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CheckIntentActivity.class);
                intent.putExtra("fragment", "UpdateRateFragment");
                intent.putExtra("taskId", leaderTaskBean.getId());
                // The department id follows type: deliverer's department for 1, sponsor's for 2
                // and supervisor's for 3.
                if (type == 1) {
                    intent.putExtra("deptId", leaderTaskBean.getDeliverDeptId());
                } else if (type == 2) {
                    intent.putExtra("deptId", leaderTaskBean.getSponsorDeptId());
                } else if (type == 3) {
                    intent.putExtra("deptId", leaderTaskBean.getSupervisorDeptId());
                }
                intent.putExtra("operation", 3);
                //任务加急
                context.startActivity(intent);
            }
        });
        holder.centerEndTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CheckIntentActivity.class);
                intent.putExtra("fragment", "UpdateRateFragment");
                intent.putExtra("taskId", leaderTaskBean.getId());
                if (type == 1) {
                    intent.putExtra("deptId", leaderTaskBean.getDeliverDeptId());
                } else if (type == 2) {
                    intent.putExtra("deptId", leaderTaskBean.getSponsorDeptId());
                } else if (type == 3) {
                    intent.putExtra("deptId", leaderTaskBean.getSupervisorDeptId());
                }
                // Type 1 sends 5, which RateListAdapter labels as 已中止 (aborted); every other type
                // sends 6, the progress update.
                if(type==1){
                    intent.putExtra("operation", 5);
                }else{
                    intent.putExtra("operation", 6);
                }

                //中止任务或更新任务进度
                context.startActivity(intent);
            }
        });
        holder.pressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CheckIntentActivity.class);
                intent.putExtra("fragment", "UpdateRateFragment");
                intent.putExtra("taskId", leaderTaskBean.getId());
                if (type == 1) {
                    intent.putExtra("deptId", leaderTaskBean.getDeliverDeptId());
                } else if (type == 2) {
                    intent.putExtra("deptId", leaderTaskBean.getSponsorDeptId());
                } else if (type == 3) {
                    intent.putExtra("deptId", leaderTaskBean.getSupervisorDeptId());
                }
                // Code 4 is the urge action, labelled 已催办 in RateListAdapter.
                intent.putExtra("operation", 4);
                //催办
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {

        TextView timeTv, leaderTv, centerTv, titleTv, pressTv, centerEndTv, rapidTv, leaderLeftTv, centerLeftTv;
        View viewLine;
        LinearLayout operationLayout;
    }

}
