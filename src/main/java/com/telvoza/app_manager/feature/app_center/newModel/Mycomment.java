/*
 * Holds the id, star rating, title and message of one comment, each with a getter and setter.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

/**
 * The current user's own comment on an app.
 */
public class Mycomment {
    private int id;
    /**
     * No range is enforced: setStar stores any int, including negatives, and an unset rating reads
     * 0.
     */
    private int star;
    private String title;
    private String message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
