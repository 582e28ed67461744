/*
 * Holds two TaskRateBean values, one for the current operation and one for the next. Each stays
 * null until set, and the setters store the given object itself.
 */
package com.telvoza.app_manager.feature.leader.model;

public class TaskRateDetailBean {

    private TaskRateBean currOperation;
    private TaskRateBean nextOperation;

    public TaskRateBean getCurrOperation() {
        return currOperation;
    }

    public void setCurrOperation(TaskRateBean currOperation) {
        this.currOperation = currOperation;
    }

    public TaskRateBean getNextOperation() {
        return nextOperation;
    }

    public void setNextOperation(TaskRateBean nextOperation) {
        this.nextOperation = nextOperation;
    }
}
