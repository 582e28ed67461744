/*
 * Data holder for an app-centre entry, used by ADPICBean as the app an advert opens. It keeps a
 * remote icon string alongside the int appIcon, plus an app link, two int status values and a list
 * of tags.
 */
package com.telvoza.app_manager.data.model.bean;

import java.util.List;

/**
 * One app of the app centre. appIcon is a local drawable for the built-in partner apps (expired 20).
 */
public class AppBean {

    private int id;
    private String name;
    private String icon;
    private int appIcon;
    private String appUrl;
    /**
     * expired and showStar are plain ints with no range checks; any value set is stored as is.
     */
    private int expired;
    private int showStar;
    /**
     * Not initialised, so getTags returns null until setTags is called.
     */
    private List<TagsBean> tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public int getShowStar() {
        return showStar;
    }

    public void setShowStar(int showStar) {
        this.showStar = showStar;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * One tag of the app.
     */
    public static class TagsBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
