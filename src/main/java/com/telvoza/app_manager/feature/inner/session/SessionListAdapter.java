/*
 * Adapts a list of session rows to a ListView. getView fills a cached ViewHolder with theme, time
 * range, weekday, confirmation count, place, creator and a status label. getWeekOfDate turns the
 * parsed start time into a weekday label. timeStamp2Date formats a millisecond timestamp as a date
 * or a time.
 */
package com.telvoza.app_manager.feature.inner.session;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class SessionListAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes to the caller's list show up once the ListView next reads the
     * adapter.
     */
    List<SessionBean.RowsBean> sessionList;
    int layout;
    Context context;

    public SessionListAdapter(Context context, List<SessionBean.RowsBean> datas, int layout) {
        this.sessionList = datas;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sessionList.size();
    }

    @Override
    public Object getItem(int i) {
        return sessionList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated only when there is no view to recycle; recycled rows reuse the holder
        // stored in their tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(layout, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.week = (TextView) convertView.findViewById(R.id.week);
            holder.takeIn = (TextView) convertView.findViewById(R.id.take_in);
            holder.locate = (TextView) convertView.findViewById(R.id.locate);
            holder.creator = (TextView) convertView.findViewById(R.id.creator);

            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(sessionList.get(pos).getTheme());
        holder.date.setText(sessionList.get(pos).getStartTime()+"~"+sessionList.get(pos).getEndTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:ss");
        Date date=null;
        try {
            // parse reads from the start of the text and ignores what follows, and only the day
            // matters for the weekday; on failure date stays null.
            date = sdf.parse(sessionList.get(pos).getStartTime()+":00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.week.setText(getWeekOfDate(date));
        holder.takeIn.setText(sessionList.get(pos).getConfirmedCount()+
                "/"+sessionList.get(pos).getParticipantCount()+"人确认参会");
        holder.locate.setText(sessionList.get(pos).getPlace());
        holder.creator.setText(sessionList.get(pos).getCreatorName());
        // An attendStatus of 1 wins over the session status; otherwise status 1 and 2 get fixed
        // labels and any other value clears the text, which recycled rows need.
        if(sessionList.get(pos).getAttendStatus()==1){
            holder.status.setText("不参与");
        }else{
            switch(sessionList.get(pos).getStatus()){
                case 1:
                    holder.status.setText("已取消");
                    break;
                case 2:
                    holder.status.setText("已结束");
                    break;
                default:
                    holder.status.setText("");
                    break;
            }
        }
        holder.time.setText(sessionList.get(pos).getStartTime()+"~"+sessionList.get(pos).getEndTime());
        return convertView;
    }

    /**
     * @param type 0 for yyyy-MM-dd, 1 for HH:mm
     */
    public String timeStamp2Date(long timeStamp,int type){
        SimpleDateFormat sdf = null;
        // Only type 0 or 1 is handled; any other type leaves sdf null and format throws
        // NullPointerException.
        switch (type){
            case 0:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 1:
                sdf = new SimpleDateFormat("HH:mm");
                break;
        }
        // The timestamp is in milliseconds since the epoch and is shown in the device's default
        // time zone.
        return sdf.format(new Date(timeStamp));
    }
    /**
     * 获取日期的星期
     */
    public String getWeekOfDate(Date date) {
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        // A null date falls back to the current day, since Calendar.getInstance starts at now.
        if (date != null) {
            calendar.setTime(date);
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array,
        // which starts with Sunday; Wednesday, value 4, gives index 3.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }
    /**
     * Caches the row's text views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView title;
        TextView date;
        TextView week;
        TextView takeIn;
        TextView locate;
        TextView creator;
        TextView time;
        TextView status;

    }
}
