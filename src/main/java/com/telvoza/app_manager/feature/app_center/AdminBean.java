/*
 * Holds one administrator's user id, real name and thumbnail as strings, each with a getter and
 * setter and no checks.
 */
package com.telvoza.app_manager.feature.app_center;

/**
 * A pay administrator the user can send an app request to.
 */
public class AdminBean {
    private String userId;
    private String realName;
    /**
     * Spelled thumbNail here, unlike the thumbnail field of User.
     */
    private String thumbNail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getThumbNail() {
        return thumbNail;
    }

    public void setThumbNail(String thumbNail) {
        this.thumbNail = thumbNail;
    }
}
