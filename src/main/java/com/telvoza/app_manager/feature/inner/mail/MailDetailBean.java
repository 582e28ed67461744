/*
 * Holds one mail as plain fields behind getters and setters, with no checks or logic of its own.
 * Two nested types give it shape: PeopleBean for the sender and for each To and Cc entry, and
 * AttachmentsBean for both file lists. MailListBean's rows reuse PeopleBean for their sender, so
 * both beans share one sender shape. Every setter stores the reference it is given, so lists are
 * neither copied nor defaulted and stay null until set.
 */
package com.telvoza.app_manager.feature.inner.mail;

import java.util.List;

/** One mail (reply of /mail/mail/getdetail). mailFiles are files uploaded for it, attachments those of a mail by mailId and name. */
public class MailDetailBean {
    private String id;
    private String subject;
    private boolean star;
    private PeopleBean from;
    private long time;
    /**
     * To and Cc are separate lists of the same PeopleBean type, while the sender is a single
     * PeopleBean rather than a list.
     */
    private List<PeopleBean> to;
    private List<PeopleBean> cc;
    /**
     * hasAttachment is a separate flag and is not derived from mailFiles or attachments, so code
     * that edits those lists must set it as well.
     */
    private boolean hasAttachment;
    private List<AttachmentsBean> mailFiles;
    private List<AttachmentsBean> attachments;
    /**
     * A raw int with no range check. It stays 0 if never set, which is outside the 1 to 4 codes
     * listed on MailListBean.
     */
    private int state;
    /**
     * The body is held twice, as HTML and as plain text. The two are set independently and nothing
     * here keeps them in step.
     */
    private String contextHtml;
    private String contextText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public PeopleBean getFrom() {
        return from;
    }

    public void setFrom(PeopleBean from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<PeopleBean> getTo() {
        return to;
    }

    public void setTo(List<PeopleBean> to) {
        this.to = to;
    }

    public List<PeopleBean> getCc() {
        return cc;
    }

    public void setCc(List<PeopleBean> cc) {
        this.cc = cc;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public List<AttachmentsBean> getMailFiles() {
        return mailFiles;
    }

    public void setMailFiles(List<AttachmentsBean> mailFiles) {
        this.mailFiles = mailFiles;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContextHtml() {
        return contextHtml;
    }

    public void setContextHtml(String contextHtml) {
        this.contextHtml = contextHtml;
    }

    public String getContextText() {
        return contextText;
    }

    public void setContextText(String contextText) {
        this.contextText = contextText;
    }

    /** A sender or recipient: name and address. */
    public static class PeopleBean {
        /**
         * Either the name or the address may be null, since neither setter checks its input.
         */
        private String personal;
        private String address;

        public String getPersonal() {
            return personal;
        }

        public void setPersonal(String personal) {
            this.personal = personal;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static class AttachmentsBean {
        private String id;
        private String fileName;
        /**
         * includeMail is read back exactly as set, and nothing in this class ties it to mailId or
         * attName being filled.
         */
        private boolean includeMail;
        private String mailId;
        private String attName;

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

        public boolean isIncludeMail() {
            return includeMail;
        }

        public void setIncludeMail(boolean includeMail) {
            this.includeMail = includeMail;
        }

        public String getMailId() {
            return mailId;
        }

        public void setMailId(String mailId) {
            this.mailId = mailId;
        }

        public String getAttName() {
            return attName;
        }

        public void setAttName(String attName) {
            this.attName = attName;
        }
    }
}
