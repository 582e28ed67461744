/*
 * Holds one live record as plain data for the live feature: the top bean carries the live's own
 * fields, an anchor in the nested Player and three viewer lists, two of them of the nested
 * Audience type. The bean and both nested types implement Serializable, so a whole live with its
 * anchor and viewers can be written into a Bundle or Intent extra in one piece. Java serialization
 * walks every field, so the list objects stored here must be serializable too. Getters return and
 * setters store the same references, with no copying.
 */
package com.telvoza.app_manager.feature.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One live as the server sends it: anchor, invited viewers (ids and people) and the viewers online.
 * Status 0 means the live is running.
 */
public class JsonsRootBean implements Serializable {
    private String id;
    private String title;
    private String theme;
    private String poster;
    private String url;
    /**
     * Primitive, so a newly constructed bean reads 0, which the class comment treats as running,
     * until setStatus is called.
     */
    private int status;
    private Player player;
    /**
     * Ids only, kept apart from allaudilist; nothing here keeps the two lists in step, so a setter
     * call on one leaves the other as it was.
     */
    private List<String> allaudiidlist;
    private List<Audience> allaudilist;
    /**
     * Not initialised, so it stays null until set; callers iterating it must check, since no
     * default empty list is created.
     */
    private List<Audience> onlineaudilist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public List<String> getAllaudiidlist() {
        return allaudiidlist;
    }

    public void setAllaudiidlist(List<String> allaudiidlist) {
        this.allaudiidlist = allaudiidlist;
    }

    public List<Audience> getAllaudilist() {
        return allaudilist;
    }

    public void setAllaudilist(List<Audience> allaudilist) {
        this.allaudilist = allaudilist;
    }

    public List<Audience> getOnlineaudilist() {
        return onlineaudilist;
    }

    public void setOnlineaudilist(List<Audience> onlineaudilist) {
        this.onlineaudilist = onlineaudilist;
    }

    /** The anchor. */
    public static class Player implements Serializable {
        /**
         * Static nested, so a Player can be built and serialized without an outer JsonsRootBean;
         * it must be Serializable because the outer bean's serialization reaches it through the
         * player field.
         */
        private String id;
        private String realname;
        private String thumbnail;
        private String phone;
        private List<String> deptname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<String> getDeptname() {
            return deptname;
        }

        public void setDeptname(List<String> deptname) {
            this.deptname = deptname;
        }
    }

    /** A viewer, invited or online. */
    public static class Audience implements Serializable {
        private String id;
        private String realname;
        private String thumbnail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
