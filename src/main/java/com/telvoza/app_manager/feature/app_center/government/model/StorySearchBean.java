package com.telvoza.app_manager.feature.app_center.government.model;

/**
 * One stored search key of the government-matters search (greenDAO entity of StorySearchBeanDao).
 */
public class StorySearchBean {

    private Long id;
    private String key;

    public StorySearchBean(Long id, String key) {
        this.id = id;
        this.key = key;
    }

    public StorySearchBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
