package com.telvoza.app_manager.feature.app_center.lide;

/**
 * One role of the current user, as getUserRoles lists it.
 */
public class UserRoleLideBean {
    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
