/*
 * Holds the user's mail account: whether it is enabled, its address, and a nested user with a real
 * name.
 */
package com.telvoza.app_manager.feature.inner.mail;

/** The user's mail account (reply of /mail/mailaccount/getaccount). */
public class MailCountBean {
    /**
     * Reads false when the reply omits it, which looks the same as an account that is turned off.
     */
    private boolean enable;
    private String email;
    /**
     * May be null, so reading the real name needs a null check first.
     */
    private UserBean user;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Carries only the real name of the account's owner.
     */
    public static class UserBean {
        private String realName;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
