/*
 * Carries one notice with its id, title, body text, creation time as a string, the path and para
 * that go with it, and a read flag, each with a plain getter and setter.
 */
package com.telvoza.app_manager.data.model.bean;

/**
 * One notice or message; path and para tell which screen it opens.
 */
public class NotifyMsgBean {

    /**
     * An int, so it reads 0 when never set and cannot be null.
     */
    private int id;
    private String title;
    private String context;
    private String createTime;
    private String path;
    private String para;
    /**
     * A primitive boolean, so a fresh bean counts as unread until setRead(true) is called.
     */
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPara() {
        return para;
    }

    public void setPara(String para) {
        this.para = para;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
