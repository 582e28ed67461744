/*
 * Holds one task as a plain data object: its id, code, type, name, description, end time, stage,
 * creation time and images. For each of three roles (deliver, sponsor, supervisor) it also holds a
 * person's name and uid and a department's name and id. Every getter returns its field as stored
 * and every setter overwrites it, with no checks or conversion, so unset strings stay null and
 * unset numbers stay 0. It carries the same fields as TaskDetailBean, but it is not Serializable,
 * keeps createTime as a String and keeps images as one String.
 */
package com.telvoza.app_manager.feature.leader.model;

public class LeaderTaskBean {

    /**
     * id defaults to 0 until it is set, so a bean that was never filled cannot be told apart from
     * a task whose id is 0.
     */
    private int id;
    private String code;
    private String type;
    private String name;
    private String desc;
    /**
     * endTime is a long, while createTime in this class is a String, so the two times cannot be
     * compared without first parsing createTime.
     */
    private long endTime;
    private int stage;
    private String createTime;
    /**
     * This is a single String, whereas TaskDetailBean holds a list of TaskImages, and this class
     * does not parse it into separate images.
     */
    private String images;
    private String deliverName;
    private String deliverDeptName;
    private String sponsorName;
    private String sponsorDeptName;
    private String supervisorDeptName;
    private String supervisorName;

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getDeliverDeptName() {
        return deliverDeptName;
    }

    public void setDeliverDeptName(String deliverDeptName) {
        this.deliverDeptName = deliverDeptName;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getSponsorDeptName() {
        return sponsorDeptName;
    }

    public void setSponsorDeptName(String sponsorDeptName) {
        this.sponsorDeptName = sponsorDeptName;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getSupervisorDeptName() {
        return supervisorDeptName;
    }

    public void setSupervisorDeptName(String supervisorDeptName) {
        this.supervisorDeptName = supervisorDeptName;
    }

    /**
     * These are identifiers for the same three roles whose names appear above. Each pairs with a
     * name field by prefix, for example sponsorUid with sponsorName, but nothing in this class
     * ties the two together.
     */
    private String sponsorUid;
    private String sponsorDeptId;
    private String supervisorUid;
    private String supervisorDeptId;
    private String deliverUid;
    private String deliverDeptId;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImages() {
        return images;
    }

    public void setDeliverUid(String deliverUid) {
        this.deliverUid = deliverUid;
    }

    public String getDeliverUid() {
        return deliverUid;
    }

    public void setDeliverDeptId(String deliverDeptId) {
        this.deliverDeptId = deliverDeptId;
    }

    public String getDeliverDeptId() {
        return deliverDeptId;
    }

    public void setSponsorUid(String sponsorUid) {
        this.sponsorUid = sponsorUid;
    }

    public String getSponsorUid() {
        return sponsorUid;
    }

    public void setSponsorDeptId(String sponsorDeptId) {
        this.sponsorDeptId = sponsorDeptId;
    }

    public String getSponsorDeptId() {
        return sponsorDeptId;
    }

    public void setSupervisorUid(String supervisorUid) {
        this.supervisorUid = supervisorUid;
    }

    public String getSupervisorUid() {
        return supervisorUid;
    }

    public void setSupervisorDeptId(String supervisorDeptId) {
        this.supervisorDeptId = supervisorDeptId;
    }

    public String getSupervisorDeptId() {
        return supervisorDeptId;
    }
}
