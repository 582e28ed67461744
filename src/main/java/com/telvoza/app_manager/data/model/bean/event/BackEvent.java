package com.telvoza.app_manager.data.model.bean.event;

/**
 * Back pressed on a user-manager step; position names the step.
 */
public class BackEvent {

    private int position;

    public BackEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
