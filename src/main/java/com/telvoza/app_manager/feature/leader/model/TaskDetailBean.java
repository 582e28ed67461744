/*
 * Holds the full detail of one task, with the same identity, text, time, stage and three-role name
 * and id fields as LeaderTaskBean, except that createTime is a long and images is a list of
 * TaskImages. It implements Serializable, so it can be put into an Intent or Bundle as one value.
 * That works because TaskImages is Serializable too, as long as the list itself is a serializable
 * type such as ArrayList. All accessors store and return fields unchanged.
 */
package com.telvoza.app_manager.feature.leader.model;

import java.io.Serializable;
import java.util.List;

public class TaskDetailBean implements Serializable {

    /**
     * int and long fields default to 0 and String fields to null, so a bean that was built but
     * never filled reports id 0 and endTime 0.
     */
    private int id;
    private String code;
    private String type;
    private String name;
    private String desc;
    private long endTime;
    /**
     * createTime is a long here, while LeaderTaskBean keeps it as a String, so converting between
     * the two beans needs parsing or formatting.
     */
    private long createTime;
    private String deliverName;
    private String deliverDeptName;
    private String sponsorName;
    private String sponsorDeptName;
    private String supervisorName;
    private String supervisorDeptName;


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

    /**
     * The setter and getter pass the long through as it is, with no unit or time zone applied
     * here.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * images is null until set. getImages returns this same list, so changes made through the
     * returned list show up in the bean.
     */
    private List<TaskImages> images;

    public List<TaskImages> getImages() {
        return images;
    }

    public void setImages(List<TaskImages> images) {
        this.images = images;
    }

    private int stage;

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * These role identifiers pair with the name fields above by prefix, for example deliverUid
     * with deliverName and deliverDeptId with deliverDeptName.
     */
    private String deliverUid;
    private String deliverDeptId;
    private String sponsorUid;
    private String sponsorDeptId;
    private String supervisorUid;
    private String supervisorDeptId;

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
