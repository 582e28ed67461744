/*
 * Holds one tile's id, name and icon, and no field is checked on the way in.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

/**
 * A built-in module tile: position id, name and icon resource.
 */
public class PublicBean {
    private int id;
    private String name;
    /**
     * A drawable resource id, not a URL or path. PublicListAdapter passes it straight to
     * setImageResource, so it must name a drawable in this app's resources.
     */
    private int icon;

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

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
