package com.telvoza.app_manager.data.model.bean.event;

/**
 * A message for one receiver (named by api), posted on EventBus.
 */
public class ApiEvent {

    private String api;
    private String msg;

    public ApiEvent(String api, String msg) {
        this.api = api;
        this.msg = msg;
    }

    public String getApi() {
        return api;
    }

    public String getMsg() {
        return msg;
    }
}
