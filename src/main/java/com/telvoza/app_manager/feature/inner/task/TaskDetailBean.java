/*
 * Holds the full detail of one task. The core record is in a TaskInfoBean with nested creator and
 * executor users. Alongside it sit the copy-to people, the flow entries and the comment count. All
 * four nested types are plain holders, and the lists are kept as the references set on them.
 */
package com.telvoza.app_manager.feature.inner.task;

import java.util.List;

/** One task (reply of /scapapi/task/getDetail/{id}): the task, its copy-to people, its flow and the comment count. */
public class TaskDetailBean {
    /**
     * taskInfo is null until set, so callers must check it before reaching into creator or
     * executor.
     */
    private TaskInfoBean taskInfo;
    /**
     * copyTo and flows are stored by reference and may be null or empty; there is no ordering rule
     * here.
     */
    private List<CopyToBean> copyTo;
    private List<FlowsBean> flows;
    /**
     * commentCount is a plain int, not derived from any comment list in this class.
     */
    private int commentCount;

    public TaskInfoBean getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfoBean taskInfo) {
        this.taskInfo = taskInfo;
    }

    public List<CopyToBean> getCopyTo() {
        return copyTo;
    }

    public void setCopyTo(List<CopyToBean> copyTo) {
        this.copyTo = copyTo;
    }

    public List<FlowsBean> getFlows() {
        return flows;
    }

    public void setFlows(List<FlowsBean> flows) {
        this.flows = flows;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * The core task record. Its times are long values, unlike the string times in the schedule and
     * conference beans.
     */
    public static class TaskInfoBean {
        private String content;
        private long startTime;
        private long endTime;
        private int status;
        private int remind;
        private String remark;
        /**
         * transferFrom is a single string, kept separate from the creator and executor objects.
         */
        private String transferFrom;
        /**
         * creator and executor are nested UserBean objects; either may be null if never set.
         */
        private UserBean creator;
        private UserBean executor;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTransferFrom() {
            return transferFrom;
        }

        public void setTransferFrom(String transferFrom) {
            this.transferFrom = transferFrom;
        }

        public UserBean getCreator() {
            return creator;
        }

        public void setCreator(UserBean creator) {
            this.creator = creator;
        }

        public UserBean getExecutor() {
            return executor;
        }

        public void setExecutor(UserBean executor) {
            this.executor = executor;
        }
    }

    /**
     * A minimal user made of an id and a name. The field is spelled realname, so its accessors are
     * getRealname and setRealname, not the getRealName of SessionDetailBean.ParticipantsBean.
     */
    public static class UserBean {
        private String id;
        private String realname;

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
    }

    /**
     * One copy-to person. thumbnail and headImage are two separate image strings; neither falls
     * back to the other here.
     */
    public static class CopyToBean {
        private String id;
        private String realname;
        private String thumbnail;
        private String headImage;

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

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }
    }

    /**
     * One flow entry, with an int type, a long createTime, from and to as strings, and an int
     * status. None of these codes are interpreted here.
     */
    public static class FlowsBean {
        private int type;
        private long createTime;
        private String from;
        private String to;
        private int status;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
