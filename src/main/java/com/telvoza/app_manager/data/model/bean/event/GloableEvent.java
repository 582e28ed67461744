/*
 * Wraps a single string in a mutable holder that is set by the constructor or the setter and read
 * back through the getter.
 */
package com.telvoza.app_manager.data.model.bean.event;

public class GloableEvent {

    private String gloableEvent;

    public String getGloableEvent() {
        return gloableEvent;
    }

    public void setGloableEvent(String gloableEvent) {
        this.gloableEvent = gloableEvent;
    }

    public GloableEvent(String gloableEvent) {
        this.gloableEvent = gloableEvent;
    }

}
