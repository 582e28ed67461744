package com.telvoza.app_manager.feature.leader.model;

import java.io.Serializable;

/**
 * The filters chosen on SelectTaskTypeActivity: stage code, task type (0 all, 1 urgent, 2 normal)
 * and day count.
 */
public class SelectBeanEvn implements Serializable {

    private int taskStatus;
    private int taskType;
    private int time;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
