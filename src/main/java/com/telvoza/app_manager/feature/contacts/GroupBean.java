/*
 * Groups friends under a server-side group id and name; the class only stores the values it is
 * given.
 */
package com.telvoza.app_manager.feature.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * A server-side contact group and its member friends.
 */
public class GroupBean {
    private long id;
    private String name;
    /**
     * Starts as an empty list, so getFriends returns null only after setFriends(null); setFriends
     * stores the list it is given without copying.
     */
    private List<ContactBean> friends = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ContactBean> getFriends() {
        return friends;
    }

    public void setFriends(List<ContactBean> friends) {
        this.friends = friends;
    }
}
