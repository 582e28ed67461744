/*
 * Holds one friend request as plain fields, filled through its setters and read back through its
 * getters, with no checks on any value.
 */
package com.telvoza.app_manager.feature.contacts;

/**
 * One incoming friend request: who sent it, their message, and its status (0 open, 1 agreed, 2
 * rejected).
 */
public class ContactNewBean {
    /**
     * Identifies the request itself, not the sender; nothing in this class ties it to a user id.
     */
    private String reqId;
    private String realName;
    private String message;
    private String thumbnail;
    /**
     * Nothing here keeps the value within 0 to 2, and a bean whose status was never set reads 0,
     * the open state.
     */
    private int status;

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
