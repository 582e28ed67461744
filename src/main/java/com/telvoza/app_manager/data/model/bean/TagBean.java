/*
 * Holds a single tag name with its getter and setter and nothing else.
 */
package com.telvoza.app_manager.data.model.bean;

/**
 * One provider tag.
 */
public class TagBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
