/*
 * Carries the id and file name returned for one uploaded file, as two String fields with plain
 * getters and setters and no checks.
 */
package com.telvoza.app_manager.feature.inner.mail;

/** An uploaded attachment (reply of /mail/mailfile/upload). */
public class MailFileUpResponBean {
    private String id;
    private String fileName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
