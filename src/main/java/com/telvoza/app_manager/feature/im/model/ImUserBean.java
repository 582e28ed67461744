/*
 * Holds a user's public IM profile as four string fields, each with a getter and setter.
 */
package com.telvoza.app_manager.feature.im.model;

/** A user's public IM profile (/im/imUser/getPublicInfo). */
public class ImUserBean {

    /**
     * The IM account id, stored as a String.
     */
    private String userId;
    private String phone;
    /**
     * Spelled realname here, while the contacts beans use realName, so the serialized name differs
     * too.
     */
    private String realname;
    private String faceUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
