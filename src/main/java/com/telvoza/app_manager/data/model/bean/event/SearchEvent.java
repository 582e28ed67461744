package com.telvoza.app_manager.data.model.bean.event;

/**
 * A search term typed in the app centre.
 */
public class SearchEvent {

    private String message;

    public SearchEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
