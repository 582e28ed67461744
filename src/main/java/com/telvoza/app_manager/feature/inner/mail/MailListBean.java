/*
 * Holds one page of a mail folder listing as a total plus a list of RowsBean, each a short form of
 * one mail. The sender is typed as MailDetailBean.PeopleBean, so list rows and the detail bean
 * share one sender shape. All members are plain fields whose setters store exactly what they are
 * given.
 */
package com.telvoza.app_manager.feature.inner.mail;

import java.util.List;

/** One page of a mail folder: rows and the folder's total. state 1 draft, 2 sent, 3 unread, 4 read; time in epoch ms. */
public class MailListBean {
    /**
     * total is the folder's count, not this page's, so it may be larger than rows.size() for a
     * single page.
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

    public static class RowsBean {
        private String id;
        private int state;
        private MailDetailBean.PeopleBean from;
        private String subject;
        /**
         * A row holds its body in one context field, unlike MailDetailBean, which keeps an HTML
         * form and a text form.
         */
        private String context;
        private long time;
        private boolean star;
        /**
         * A flag only, since rows carry no attachment list. The file entries come from
         * MailDetailBean.
         */
        private boolean hasAttachment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public MailDetailBean.PeopleBean getFrom() {
            return from;
        }

        public void setFrom(MailDetailBean.PeopleBean from) {
            this.from = from;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isStar() {
            return star;
        }

        public void setStar(boolean star) {
            this.star = star;
        }

        public boolean isHasAttachment() {
            return hasAttachment;
        }

        public void setHasAttachment(boolean hasAttachment) {
            this.hasAttachment = hasAttachment;
        }
    }
}
