/*
 * Pairs a list of Classifylist entries with one Userinfomsg through plain getters and setters;
 * both stay null until set.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

import java.util.List;

public class AppTypeBean {
    private List<Classifylist> classifyList;
    private Userinfomsg userInfoMsg;

    public List<Classifylist> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<Classifylist> classifyList) {
        this.classifyList = classifyList;
    }

    public Userinfomsg getUserInfoMsg() {
        return userInfoMsg;
    }

    public void setUserInfoMsg(Userinfomsg userInfoMsg) {
        this.userInfoMsg = userInfoMsg;
    }
}
