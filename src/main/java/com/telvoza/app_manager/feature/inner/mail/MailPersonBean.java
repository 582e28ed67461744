/*
 * Carries one person's id, real name and email address as three String fields with plain getters
 * and setters, none checked or derived from another.
 */
package com.telvoza.app_manager.feature.inner.mail;

/** A picked person's mail account (reply of /mail/maildeptselect/getaccount). */
public class MailPersonBean {
    private String id;
    private String realName;
    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
