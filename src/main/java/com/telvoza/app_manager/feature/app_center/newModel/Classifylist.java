/*
 * Holds a category's id and name, its app count and a list of its apps.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

import java.util.List;

/**
 * One category with its app count and its first apps.
 */
public class Classifylist {
    private int id;
    private String name;
    /**
     * Set separately from appList, so it can be larger than the size of appList when the list
     * holds only part of the category.
     */
    private int count;
    private List<AppList> appList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AppList> getAppList() {
        return appList;
    }

    public void setAppList(List<AppList> appList) {
        this.appList = appList;
    }
}
