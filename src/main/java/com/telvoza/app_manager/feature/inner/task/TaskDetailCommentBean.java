/*
 * Holds one page of comments on a task: a list of rows, each with an id, the text, a long creation
 * time and a nested author. There is no total field, unlike SessionBean, so a page carries only
 * its own rows.
 */
package com.telvoza.app_manager.feature.inner.task;

import java.util.List;

/** A page of a task's comments (reply of /scapapi/task/comment/list/{taskId}). */
public class TaskDetailCommentBean {
    /**
     * rows is null until set and is stored by reference.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One comment. Its createTime is a long, as are the other task times.
     */
    public static class RowsBean {
        private long id;
        private String content;
        private long createTime;
        /**
         * The author is a nested object and may be null if never set.
         */
        private UserBean user;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }

    /**
     * This UserBean is a separate class from TaskDetailBean.UserBean and adds a thumbnail. Because
     * both share a simple name, code that uses both must qualify them by their outer class.
     */
    public static class UserBean {
        private String id;
        private String realname;
        private String thumbnail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
