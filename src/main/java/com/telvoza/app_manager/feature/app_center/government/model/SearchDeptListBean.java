/*
 * Pairs a department's id with its display name, both strings that stay null until set, and
 * GoverCenterAdapter shows only the name.
 */
package com.telvoza.app_manager.feature.app_center.government.model;

/**
 * A department offering government matters.
 */
public class SearchDeptListBean {
    private String departmentId;
    private String name;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
