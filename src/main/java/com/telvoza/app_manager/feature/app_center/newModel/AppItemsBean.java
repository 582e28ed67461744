package com.telvoza.app_manager.feature.app_center.newModel;

/**
 * One recommendation (spinner entry) of the app centre.
 */
public class AppItemsBean {
    private int id;
    private String name;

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
}
