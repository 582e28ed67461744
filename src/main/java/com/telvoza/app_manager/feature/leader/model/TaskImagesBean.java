/*
 * Pairs a list of TaskImages with currentPosition, an index into that list. Nothing here checks
 * that the index lies within the list or that the list is non-null.
 */
package com.telvoza.app_manager.feature.leader.model;

import java.io.Serializable;
import java.util.List;

public class TaskImagesBean implements Serializable {

    private int currentPosition;
    private List<TaskImages> imgs;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public List<TaskImages> getImgs() {
        return imgs;
    }

    public void setImgs(List<TaskImages> imgs) {
        this.imgs = imgs;
    }
}
