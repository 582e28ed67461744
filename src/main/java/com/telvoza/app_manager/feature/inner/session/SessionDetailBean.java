/*
 * Holds the full detail of one conference: its text fields and times as strings, several int
 * codes, and seven lists. One list holds the action records; the other six share ParticipantsBean,
 * as the full participant list plus the five split lists. Every list is stored independently, by
 * reference, and nothing here derives or cross-checks them.
 */
package com.telvoza.app_manager.feature.inner.session;

import java.util.List;

/** One conference (reply of /scapapi/conference/detail/{id}); the five lists split the participants by answer and sign-in. */
public class SessionDetailBean {
    private String theme;
    /**
     * creator and creatorName are kept as two separate strings; nothing links one to the other.
     */
    private String creator;
    private String creatorName;
    /**
     * createTime, startTime and endTime stay as unparsed strings.
     */
    private String createTime;
    private String startTime;
    private String endTime;
    private String content;
    private String place;
    /**
     * attendStatus, status, remind and smsEnable are int codes not interpreted here; each reads as
     * 0 when absent.
     */
    private int attendStatus;
    private int status;
    private int remind;
    private int smsEnable;
    /**
     * The full participant list; it is not used to compute the five split lists below.
     */
    private List<ParticipantsBean> participants;
    /**
     * The list of action records, each holding an int action code and a string time.
     */
    private List<RecordsBean> records;
    /**
     * Each of the five split lists is set and read on its own, so a participant can appear in
     * several lists or in none, and any of them may be null.
     */
    private List<ParticipantsBean> attendList;
    private List<ParticipantsBean> notAttendList;
    private List<ParticipantsBean> unResponsiveList;
    private List<ParticipantsBean> signList;
    private List<ParticipantsBean> notSignList;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getAttendStatus() {
        return attendStatus;
    }

    public void setAttendStatus(int attendStatus) {
        this.attendStatus = attendStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getSmsEnable() {
        return smsEnable;
    }

    public void setSmsEnable(int smsEnable) {
        this.smsEnable = smsEnable;
    }

    public List<ParticipantsBean> getParticipants() {
        return participants;
    }

    public void setParticipants(List<ParticipantsBean> participants) {
        this.participants = participants;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public List<ParticipantsBean> getAttendList() {
        return attendList;
    }

    public void setAttendList(List<ParticipantsBean> attendList) {
        this.attendList = attendList;
    }

    public List<ParticipantsBean> getNotAttendList() {
        return notAttendList;
    }

    public void setNotAttendList(List<ParticipantsBean> notAttendList) {
        this.notAttendList = notAttendList;
    }

    public List<ParticipantsBean> getUnResponsiveList() {
        return unResponsiveList;
    }

    public void setUnResponsiveList(List<ParticipantsBean> unResponsiveList) {
        this.unResponsiveList = unResponsiveList;
    }

    public List<ParticipantsBean> getSignList() {
        return signList;
    }

    public void setSignList(List<ParticipantsBean> signList) {
        this.signList = signList;
    }

    public List<ParticipantsBean> getNotSignList() {
        return notSignList;
    }

    public void setNotSignList(List<ParticipantsBean> notSignList) {
        this.notSignList = notSignList;
    }

    /**
     * One participant. The same type serves the full list and all five split lists.
     */
    public static class ParticipantsBean {
        /**
         * The id is a String here, unlike the long id of SessionBean.RowsBean.
         */
        private String id;
        private String realName;
        private String phone;
        private String thumbnail;
        /**
         * isAttend, sign and isLocked are int flags or codes, uninterpreted here and 0 when unset.
         */
        private int isAttend;
        private int sign;
        private int isLocked;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getIsAttend() {
            return isAttend;
        }

        public void setIsAttend(int isAttend) {
            this.isAttend = isAttend;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public int getIsLocked() {
            return isLocked;
        }

        public void setIsLocked(int isLocked) {
            this.isLocked = isLocked;
        }
    }

    /**
     * One action on the conference: an int action code plus the time of the action as a string.
     */
    public static class RecordsBean {
        private int action;
        private String createTime;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
