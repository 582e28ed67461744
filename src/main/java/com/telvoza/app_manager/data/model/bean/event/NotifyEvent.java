/*
 * Carries a map from string keys to integer counts. The map is kept by reference exactly as given,
 * can be replaced through the setter, and is returned directly by the getter.
 */
package com.telvoza.app_manager.data.model.bean.event;

import java.util.Map;

public class NotifyEvent {

    Map<String,Integer> notRead;

    public NotifyEvent(Map<String, Integer> notRead) {
        this.notRead = notRead;
    }

    public Map<String, Integer> getNotRead() {
        return notRead;
    }

    public void setNotRead(Map<String, Integer> notRead) {
        this.notRead = notRead;
    }
}
