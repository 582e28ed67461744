package com.telvoza.app_manager.data.model.bean.event;

/**
 * An app to add to the app-centre history.
 */
public class HistoryEvent {

    private String message;

    public HistoryEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
