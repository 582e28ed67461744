/*
 * Pairs a group id and name with the list of apps in that group, and apps stays null until setApps
 * runs.
 */
package com.telvoza.app_manager.data.model.bean;

import java.util.List;

/**
 * A recommendation group of apps.
 */
public class RecommBean {

    private int id;
    private String name;
    private List<AppBean> apps;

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

    public List<AppBean> getApps() {
        return apps;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setApps(List<AppBean> apps) {
        this.apps = apps;
    }
}
