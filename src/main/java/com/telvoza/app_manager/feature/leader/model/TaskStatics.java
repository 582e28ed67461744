/*
 * Carries five task counts as ints: total, stopped, delay, finish and advance. Each defaults to 0
 * and is stored as given, and nothing here checks that the counts are non-negative or that the
 * others add up to total.
 */
package com.telvoza.app_manager.feature.leader.model;

public class TaskStatics {

    private int total;
    private int stopped;
    private int delay;

    private int finish;
    private int advance;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setStopped(int stopped) {
        this.stopped = stopped;
    }

    public int getStopped() {
        return stopped;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getFinish() {
        return finish;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    public int getAdvance() {
        return advance;
    }

}
