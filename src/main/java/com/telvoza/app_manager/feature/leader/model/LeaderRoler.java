package com.telvoza.app_manager.feature.leader.model;

/**
 * A role of the current user named "领导角色" (getUserRoles with roleName).
 */
public class LeaderRoler {

    private int id;
    private String roleName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
