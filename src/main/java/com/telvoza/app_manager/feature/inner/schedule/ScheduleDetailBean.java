/*
 * Plain data holder for one schedule entry, with six private fields that are read and written only
 * through their getters and setters; there is no parsing, checking or defaulting beyond Java's
 * own.
 */
package com.telvoza.app_manager.feature.inner.schedule;

/** One schedule (reply of /scapapi/schedule/get/{id}); times are "yyyy-MM-dd HH:mm". */
public class ScheduleDetailBean {
    private String content;
    /**
     * start and end are stored as raw strings and are never parsed here, so any check of the
     * format or the order falls to the code that reads them.
     */
    private String start;
    private String end;
    /**
     * remind and repeat are bare int codes that are not interpreted in this class; an unset value
     * reads as 0.
     */
    private int remind;
    private int repeat;
    private String description;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
