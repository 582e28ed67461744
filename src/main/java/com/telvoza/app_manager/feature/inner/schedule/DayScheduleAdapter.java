/*
 * A RecyclerView adapter that lists one day's schedule entries, with an optional header view at
 * position 0 that shifts every entry down by one. While the hint flag is set, each row shows a
 * prompt to create a schedule instead of an entry. Otherwise a row shows its entry's start time,
 * end time and content. When the date set through setDate matches today, belongCalendar compares
 * the current time with each entry's time span to choose a status label and background. Tapping an
 * entry row opens ScheduleActivity on the detail fragment with that entry's id and key.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.utils.AppManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//日程列表适配器，显示当天定的日程列表
public class DayScheduleAdapter extends RecyclerView.Adapter<DayScheduleAdapter.MyViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private Context context;
    private View mHeaderView;

    /**
     * Reports an insertion at position 0 so the list shifts down by one without a full refresh.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    /**
     * Compared as a string with today formatted as yyyy-MM-dd, so it must use that same format for
     * statuses to appear.
     */
    private String date;
    List<ScheduleBean.ScheduleListBean> daySchedules;
    private boolean hint;

    public DayScheduleAdapter(Context context, List<ScheduleBean.ScheduleListBean> daySchedules) {
        this.context = context;
        this.daySchedules = daySchedules;
    }

    /**
     * Converts an adapter position to a list index; for example, with a header, layout position 3
     * maps to daySchedules index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position-1;
    }

    @Override
    public DayScheduleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header holder wraps the same single header view.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new DayScheduleAdapter.MyViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, parent, false);
        return new DayScheduleAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DayScheduleAdapter.MyViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        final int pos = mHeaderView == null ? position : position - 1;
        // In hint mode the row count still comes from daySchedules, so each entry slot shows the
        // prompt. The row's own click listener is cleared so that only the create button reacts.
        if (hint) {
            holder.hintLayout.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
            holder.hintCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppManager.getInstance().getTopActivity(), ScheduleActivity.class);
                    intent.putExtra("defaultFrag", "FragmentNewSchedule");
                    context.startActivity(intent);
                }
            });
            holder.scheduleLayout.setVisibility(View.GONE);
        } else {
            holder.hintLayout.setVisibility(View.GONE);
            holder.scheduleLayout.setVisibility(View.VISIBLE);
            if (holder instanceof MyViewHolder) {
                // Holders are recycled, so the text is cleared first; if a later step throws, the
                // row stays blank instead of showing another entry's data.
                holder.start.setText("");
                holder.end.setText("");
                holder.content.setText("");

                try {
                    // substring(11) drops the "yyyy-MM-dd " prefix of a "yyyy-MM-dd HH:mm" string,
                    // leaving "HH:mm". A shorter string throws, and the outer catch resets the
                    // row.
                    holder.start.setText(daySchedules.get(pos).getStart().substring(11));
                    holder.end.setText(daySchedules.get(pos).getEnd().substring(11));
                    holder.content.setText(daySchedules.get(pos).getContent());

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date startTime = null;
                    Date endTime = null;
                    // A parse failure leaves the Date null. On today's list, belongCalendar then
                    // throws inside Calendar.setTime, and the outer catch resets the row.
                    try {
                        startTime = sdf.parse(daySchedules.get(pos).getStart());
                        endTime = sdf.parse(daySchedules.get(pos).getEnd());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    // Statuses apply only to today's list; rows on any other date get the neutral
                    // style.
                    if ((sdf2.format(date)).equals(this.date)) {
                        switch (belongCalendar(date, startTime, endTime)) {
                            case 0:
                                holder.state.setText("");
                                holder.state.setTextColor(context.getResources().getColor(R.color.black));
                                holder.itemView.setBackgroundResource(R.color.white);
                                break;
                            case 1:
                                holder.state.setText("进行中...");
                                holder.state.setTextColor(context.getResources().getColor(R.color.warning));
                                holder.itemView.setBackgroundResource(R.color.transRed);
                                break;
                            case 2:
                                holder.state.setText("已结束");
                                holder.state.setTextColor(context.getResources().getColor(R.color.hint));
                                holder.itemView.setBackgroundResource(R.color.white);
                                break;
                        }
                    } else {
                        holder.state.setText("");
                        holder.state.setTextColor(context.getResources().getColor(R.color.black));
                        holder.itemView.setBackgroundResource(R.color.white);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ScheduleActivity.class);
                            intent.putExtra("defaultFrag", "FragmentScheduleDetail");
                            intent.putExtra("scheduleId", String.valueOf(daySchedules.get(pos).getId()));
                            intent.putExtra("key", String.valueOf(daySchedules.get(pos).getKey()));
                            context.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.state.setText("");
                    holder.state.setTextColor(context.getResources().getColor(R.color.black));
                    holder.itemView.setBackgroundResource(R.color.white);
                    holder.itemView.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? daySchedules.size() : daySchedules.size()+1;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHint(boolean hint) {
        this.hint = hint;
    }

    /**
     * Returns 1 only when now is strictly inside the span, 2 when it is strictly after the end,
     * and 0 otherwise. For example, with a 09:00 to 10:00 span, a time of exactly 09:00 or exactly
     * 10:00 returns 0.
     */
    public int belongCalendar(Date nowTime, Date beginTime, Date endTime) {

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
//判断事项所处状态，待开始-0、进行中-1、已结束-2；
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) return 1;
        else if (date.after(end)) return 2;
        else return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView start;
        TextView end;
        TextView content;
        TextView state;
        TextView hintCreate;
        RelativeLayout hintLayout;
        RelativeLayout scheduleLayout;

        /**
         * A header holder leaves every field null; onBindViewHolder returns before reading them
         * for the header position.
         */
        public MyViewHolder(View view) {
            super(view);
            if(view==mHeaderView)
                return;

            hintLayout = view.findViewById(R.id.hint_layout);
            scheduleLayout = view.findViewById(R.id.schedule_layout);

            hintCreate = view.findViewById(R.id.hint_create);
            start = view.findViewById(R.id.start_time);
            end = view.findViewById(R.id.end_time);
            content = view.findViewById(R.id.content);
            state = view.findViewById(R.id.current_time_title);
        }
    }
}
