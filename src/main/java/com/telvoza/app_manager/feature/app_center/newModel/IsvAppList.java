/*
 * Pairs one Userinfomsg with a list of IsvAppBeanDetail records. Both start null, and the
 * accessors store and return the same references without copying.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

import java.util.List;

public class IsvAppList {

    private Userinfomsg userInfoMsg;

    public Userinfomsg getUserInfoMsg() {
        return userInfoMsg;
    }

    public void setUserInfoMsg(Userinfomsg userInfoMsg) {
        this.userInfoMsg = userInfoMsg;
    }

    private List<IsvAppBeanDetail> apps;

    public List<IsvAppBeanDetail> getApps() {
        return apps;
    }

    public void setApps(List<IsvAppBeanDetail> apps) {
        this.apps = apps;
    }
}
