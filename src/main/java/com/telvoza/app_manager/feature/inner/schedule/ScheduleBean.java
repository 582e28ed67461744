/*
 * Holds one day's date and its list of ScheduleListBean entries, each with id, key, start, end and
 * content. DayScheduleAdapter parses start and end as "yyyy-MM-dd HH:mm" and cuts them with
 * substring(11). It then passes id and key as Strings to the detail screen.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import java.util.List;

/** One day of a month with its schedules (reply of /scapapi/schedule/getdata). */
public class ScheduleBean {
    private long date;
    private List<ScheduleListBean> scheduleList;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public static class ScheduleListBean {
        /**
         * A long, turned into a String with String.valueOf when the detail screen is opened.
         */
        private long id;
        private String key;
        private String start;
        private String end;
        private String content;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
