/*
 * Holds one mail attachment's ids, display name, whether it is included in the mail, and the type
 * string that AttmAdapter maps to an icon, each exposed through a plain getter and setter.
 */
package com.telvoza.app_manager.feature.inner.mail;

class AttmBean {
    String id;
    String mailId;
    String attName;
    boolean includeMail;
    /**
     * Compared case-sensitively against fixed extensions and words in AttmAdapter; other values
     * get the unknown icon.
     */
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttName() {
        return attName;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public boolean isIncludeMail() {
        return includeMail;
    }

    public void setIncludeMail(boolean includeMail) {
        this.includeMail = includeMail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
