/*
 * Holds a provider's numeric id, name and phone number, and tel is free text with no format check.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

/**
 * The provider (ISV) of an app.
 */
public class IsvProvider {
    /**
     * An int, so it reads 0 when never set and cannot be null.
     */
    private int id;
    private String name;
    private String tel;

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
