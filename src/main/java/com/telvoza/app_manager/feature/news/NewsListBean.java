/*
 * Plain data for one page of a news list: total holds the overall count, while rows holds only
 * this page's entries, each a RowsBean.
 */
package com.telvoza.app_manager.feature.news;

import java.util.List;

/**
 * One page of news: rows and the total count.
 */
public class NewsListBean {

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

    public static class RowsBean {
        /**
         * Stored as an int; the list adapter does not use it.
         */
        private int id;
        private String title;
        private String source;
        /**
         * Kept as text; NewsListAdapter shows only its first ten characters as the date.
         */
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
