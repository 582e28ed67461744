/*
 * Mirrors the to-do reply as a list of rows, each a flat set of fields with getters and setters.
 * Values arrive as they are given; nothing here converts, sorts or checks them.
 */
package com.telvoza.app_manager.feature.inner.backlog;

import java.util.List;

/** The to-do list (reply of /scapapi/backlog/get): type 1 conference, 2 task, 3 schedule; times are epoch ms. */
public class BacklogBean {
    /**
     * Null when the reply has no rows; callers must test it before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One to-do item; its meaning depends on type, while the fields themselves are the same for
     * every type.
     */
    public static class RowsBean {
        private int type;
        /**
         * A numeric id kept next to scheduleKey; the class does not say which one a given type
         * uses.
         */
        private long id;
        private String scheduleKey;
        private String title;
        /**
         * Epoch milliseconds, so a value like 1000 is one second after the epoch; a missing time
         * reads 0.
         */
        private long startTime;
        private long endTime;
        private String place;
        /**
         * An int whose codes are not defined here; it reads 0 when absent.
         */
        private int status;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getScheduleKey() {
            return scheduleKey;
        }

        public void setScheduleKey(String scheduleKey) {
            this.scheduleKey = scheduleKey;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
