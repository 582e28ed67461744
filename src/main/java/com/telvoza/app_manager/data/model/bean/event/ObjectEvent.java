/*
 * Pairs an operation string with an object payload of any type. Both are set at construction and
 * can be read or replaced later through plain getters and setters.
 */
package com.telvoza.app_manager.data.model.bean.event;

public class ObjectEvent {

    /**
     * event操作符
     */
    String  opera;

    /**
     * 事件
     */
    Object  object;


    public ObjectEvent(String opera, Object object) {
        this.opera = opera;
        this.object = object;
    }

    public String getOpera() {
        return opera;
    }

    public void setOpera(String opera) {
        this.opera = opera;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
