/*
 * Plain data holder for one task row, with six fields and their accessors. TaskListAdapter reads
 * the content, the two names, the deadline and the status from it to fill each list row.
 */
package com.telvoza.app_manager.feature.inner.task;

/** A row of the task list (/scapapi/task/getAll); times are epoch ms. */
public class TaskBean {
    /**
     * The id is a long and is not used by TaskListAdapter, which uses row positions as item ids.
     */
    private long id;
    private String content;
    private String creatorName;
    private String executorName;
    /**
     * TaskListAdapter formats endTime with CommonUtils.timeStamp2Date using "yyyy-MM-dd HH:mm".
     */
    private long endTime;
    /**
     * TaskListAdapter shows 0 as unfinished and any other value as finished.
     */
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
