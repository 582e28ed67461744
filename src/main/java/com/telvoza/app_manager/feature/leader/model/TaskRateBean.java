/*
 * Plain holder of one task operation record: ids, operation text, creation time, reason and an
 * image list, each with its getter and setter and no logic.
 */
package com.telvoza.app_manager.feature.leader.model;

import java.util.List;

/**
 * One operation record of a task. userId and deptId carry the names the timeline shows; createTime
 * is in seconds.
 */
public class TaskRateBean {

    /**
     * id and taskId are ints here, so values beyond the int range cannot be held.
     */
    private int id;
    private int taskId;
    private String userId;
    private String deptId;
    /**
     * operation and reason are free strings, not interpreted here; reason may be null.
     */
    private String operation;
    /**
     * Since the value is in seconds, multiply it by 1000 before passing it to any
     * millisecond-based formatter, such as the one TaskListAdapter uses.
     */
    private long createTime;
    private String reason;
    /**
     * The image list is stored by reference and is null when not set.
     */
    private List<TaskImages> images;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<TaskImages> getImages() {
        return images;
    }

    public void setImages(List<TaskImages> images) {
        this.images = images;
    }
}
