/*
 * Holds a page of disk entries as a total plus a list of RowsBean, each describing one file or
 * folder as plain fields with getters and setters. FragDept fills RowsBean lists straight from a
 * reply array and reads deptId, writable and name to open a department's disk.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a disk listing: data of /clouddisk/disk/query and /clouddisk/deptDisk/query.
 */
public class NetDiskListBean {

    /**
     * A count reported with the page. Nothing here checks it against the size of rows.
     */
    private int total;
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

    /** A file or folder ("folder" type); Serializable as it rides on a download task. */
    public static class RowsBean implements Serializable {
        private int id;
        /**
         * FragDept opens a department's disk at pid 0.
         */
        private int pid;
        private String name;
        private String type;
        private String deptId;
        private boolean writable;
        /**
         * size and sizeStr are set separately and sizeStr is never derived from size here, so a
         * reply must fill both for them to agree.
         */
        private long size;
        private String sizeStr;
        /**
         * Kept as a ready-made String and never parsed into a date.
         */
        private String showTime;
        private String userName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public boolean isWritable() {
            return writable;
        }

        public void setWritable(boolean writable) {
            this.writable = writable;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getSizeStr() {
            return sizeStr;
        }

        public void setSizeStr(String sizeStr) {
            this.sizeStr = sizeStr;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
