package com.telvoza.app_manager.feature.leader.model;

/**
 * The extra of a pushed leader-board message; appid names the sending app (e.g. "micapp_board").
 */
public class ToEvalEvn {

    private String appid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
