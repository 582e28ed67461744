/*
 * Data holder for comments on an app. The outer bean pairs an int total with a list of RowsBean,
 * and each row carries a title, an int star value, the message, an isShow state and the UserBean
 * who wrote it.
 */
package com.telvoza.app_manager.data.model.bean;

import java.util.List;

/**
 * A page of app comments.
 */
public class CommentBean {

    /**
     * total is set independently of rows, so it need not equal rows.size().
     */
    private int total;
    /**
     * Null until set, unlike the lists in SelectPersonContainerBean.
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
     * One comment; isShow 3 marks an expanded long text.
     */
    public static class RowsBean {

        private String title;
        private int star;
        private String message;
        /**
         * Mutable, so a list can change a row's display state by calling setIsShow on the shared
         * object.
         */
        private int isShow;
        private UserBean user;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }

    /**
     * The commenting user.
     */
    public static class UserBean {

        /**
         * The commenter is identified only by phone and thumbnail; there is no name field.
         */
        private String phone;
        private String thumbnail;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
