/*
 * Category entry whose id is typed Object, so callers must check its runtime type before treating
 * it as a number or text.
 */
package com.telvoza.app_manager.data.model.bean;

/**
 * One app category.
 */
public class ClassifyBean {

    private Object id;
    private String name;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
