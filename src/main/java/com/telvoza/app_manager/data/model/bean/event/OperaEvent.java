package com.telvoza.app_manager.data.model.bean.event;

/**
 * An app-wide action (opera) with its message, posted on EventBus.
 */
public class OperaEvent {

    private String opera;
    private String msg;

    public OperaEvent(String opera, String msg) {
        this.opera = opera;
        this.msg = msg;
    }

    public String getOpera() {
        return opera;
    }

    public String getMsg() {
        return msg;
    }
}
