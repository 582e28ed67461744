/*
 * Describes one image attached to a task: its id, a relId, a path, a sort value kept as a String
 * and a creation time kept as a long. It is Serializable so that lists of it can be carried inside
 * TaskDetailBean and TaskImagesBean.
 */
package com.telvoza.app_manager.feature.leader.model;

import java.io.Serializable;

public class TaskImages implements Serializable {

    private int id;
    private int relId;
    private String path;
    private String sort;

    private long createTimeLong;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setRelId(int relId) {
        this.relId = relId;
    }

    public int getRelId() {
        return relId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setCreateTimeLong(long createTimeLong) {
        this.createTimeLong = createTimeLong;
    }

    public long getCreateTimeLong() {
        return createTimeLong;
    }
}
