/*
 * Carries one search hit's identity, job position, pictures and contact details as independent
 * fields with paired getters and setters; nothing links or validates them.
 */
package com.telvoza.app_manager.feature.contacts;

/**
 * One person found by a department search.
 */
public class ResultBean {
    /**
     * Kept as a String here, while GroupBean uses a long id.
     */
    private String id;
    private String realName;
    private String position;
    /**
     * Stored apart from thumbnail; the class never derives one picture from the other.
     */
    private String headImage;
    private String thumbnail;
    /**
     * An int whose codes this class does not define; it reads 0 when never set.
     */
    private int sex;
    private String phone;
    /**
     * May be null when only one phone is set; setters accept any value, including an empty string.
     */
    private String secondPhone;
    private String email;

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
}
