/*
 * Describes one theme by id, name, icon text and numeric type, each with a getter and setter.
 */
package com.telvoza.app_manager.feature.app_center.government.model;

/**
 * A theme of government matters, for persons (type 1) or companies (type 2).
 */
public class ServerThemeBean {
    private String themeId;
    private String name;
    private String icon;
    /**
     * An int that defaults to 0, a value outside the two types named above, so a theme whose type
     * was never set matches neither.
     */
    private int type;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
