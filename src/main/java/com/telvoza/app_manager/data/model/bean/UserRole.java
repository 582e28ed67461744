package com.telvoza.app_manager.data.model.bean;

/**
 * The user's live role, /userInfo/... data.type.
 */
public class UserRole {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
