package com.telvoza.app_manager.feature.app_center.newModel;

/**
 * A tag of a provider's app.
 */
public class Tags {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
