/*
 * Holds one page of a conference list: a total count plus a list of rows, each row a flat record
 * of one conference. There is no logic here. Values pass straight through the accessors, and the
 * list is kept as the reference it was given.
 */
package com.telvoza.app_manager.feature.inner.session;

import java.util.List;

/** A page of conferences (reply of /scapapi/conference/list). */
public class SessionBean {
    /**
     * total is stored apart from rows, and nothing here ties it to rows.size(), so it need not
     * match the number of rows on this page.
     */
    private int total;
    /**
     * rows is null until set; the setter stores the caller's list itself, so later changes to that
     * list are seen through getRows.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One conference row; it is a static nested class, so it can be created without an enclosing
     * SessionBean.
     */
    public static class RowsBean {
        /**
         * The id is a long here, while the participant ids in SessionDetailBean are strings.
         */
        private long id;
        private String theme;
        private String startTime;
        private String endTime;
        /**
         * confirmedCount and participantCount are separate ints; nothing here checks that one
         * stays within the other.
         */
        private int confirmedCount;
        private int participantCount;
        private String place;
        private String creatorName;
        /**
         * attendStatus and status are int codes left uninterpreted in this class; both read as 0
         * if never set.
         */
        private int attendStatus;
        private int status;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getConfirmedCount() {
            return confirmedCount;
        }

        public void setConfirmedCount(int confirmedCount) {
            this.confirmedCount = confirmedCount;
        }

        public int getParticipantCount() {
            return participantCount;
        }

        public void setParticipantCount(int participantCount) {
            this.participantCount = participantCount;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public int getAttendStatus() {
            return attendStatus;
        }

        public void setAttendStatus(int attendStatus) {
            this.attendStatus = attendStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
