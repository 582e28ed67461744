/*
 * Plain holder for one department level as used by the people picker, with one nested type for
 * child departments and one for users. The user type is Serializable and carries both profile data
 * and two selection flags. The search fragments build or receive user instances before passing
 * them to the host activity.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One level of the department tree: its sub-departments, its members and the director's user id.
 */
public class SelectPersonContainerBean {

    /**
     * Both lists start empty, so the getters return a list rather than null unless a setter stores
     * null.
     */
    private List<SubListBean> subList = new ArrayList<>();
    private List<UserListBean> userList = new ArrayList<>();
    private String director;

    public List<SubListBean> getSubList() {
        return subList;
    }

    public void setSubList(List<SubListBean> subList) {
        this.subList = subList;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    /**
     * Child department entry; its id is an int, unlike the String id of UserListBean.
     */
    public static class SubListBean {
        private int id;
        private String name;
        private int count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Serializable so users can travel in an Intent or Bundle; SubListBean and the container
     * itself are not Serializable.
     */
    public static class UserListBean implements Serializable {
        private String id;
        private String realName;
        private String position;
        /**
         * FraggmentSelectContactSearch fills headImage from a contact's thumbnail and leaves
         * thumbnail itself unset, so code reading one of the two may find it null.
         */
        private String headImage;
        private String thumbnail;
        private int sex;
        private String phone;
        private String secondPhone;
        private String email;
        /**
         * Both flags default to false on a new instance, including one built from a contact
         * search.
         */
        private boolean checked;
        private boolean unCheckable;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSecondPhone() {
            return secondPhone;
        }

        public void setSecondPhone(String secondPhone) {
            this.secondPhone = secondPhone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * The state is stored on the object, so every list holding the same instance sees a
         * change.
         */
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isUnCheckable() {
            return unCheckable;
        }

        public void setUnCheckable(boolean unCheckable) {
            this.unCheckable = unCheckable;
        }
    }
}
