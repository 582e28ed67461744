/*
 * Holds one app's detail record as mutable private fields, each read and written through a plain
 * getter and setter, so readers get back exactly what a caller stored. No method validates,
 * converts or derives a value, and every field keeps its Java default (0, false or null) until its
 * setter runs. Nested IsvProvider, Classify, AppSecret and the Tags list are held by reference, so
 * changes made through a returned object show up in this record too. Times such as upTime,
 * createDate and auditTime are kept as strings, which leaves any parsing to callers.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

import java.util.List;

public class IsvAppBeanDetail {

    private int id;
    private String name;
    private String desc;
    private String icon;
    private boolean fee;
    /**
     * star and showStar are independent ints; nothing here keeps one in step with the other, so
     * each must be set on its own.
     */
    private int star;
    private int showStar;
    private String detailUrl;
    private String appUrl;
    /**
     * The field is named isOpen, but the accessors isOpen and setOpen follow the JavaBeans boolean
     * pattern and expose the property as open. Anything that maps by field name sees isOpen
     * instead, so renaming either side changes which name applies.
     */
    private boolean isOpen;
    private String responsiblePerson;
    private String responsiblePhone;
    private String upTime;
    private String createDate;
    private String runState;
    private IsvProvider isvProvider;
    private Classify classify;
    private AppSecret appSecret;
    /**
     * recoms is a single String rather than a list, unlike tags, so several values, if present,
     * stay packed in that one string and any splitting is left to callers.
     */
    private String recoms;
    /**
     * avgStar and showAvg are ints, so a fractional average cannot be held here; whoever sets them
     * decides the rounding.
     */
    private int avgStar;
    private int showAvg;
    private int commentNumber;
    /**
     * review is an int and reviewReason a separate string; neither setter checks or clears the
     * other.
     */
    private int review;
    private String reviewReason;
    private String creator;
    private String visiableRegion;
    private int resetVisiable;
    /**
     * strategyList is one String despite its name, and this class never splits it into elements.
     */
    private String strategyList;
    private String trialPeriod;
    private String trialOrNot;
    private String trialStatus;
    /**
     * expired is an int, not a boolean, so callers compare it against their own codes; it reads 0
     * until set.
     */
    private int expired;
    private String payUrl;
    private String content;
    private String rtfContent;
    private String appDescription;
    private String pics;
    /**
     * This has the same naming split as isOpen: the field is isPayed, while isPayed and setPayed
     * expose the property as payed.
     */
    private boolean isPayed;
    private String auditTime;
    private boolean usableStatus;
    /**
     * This stays null until setTags runs, so readers must handle a missing list as well as an
     * empty one.
     */
    private List<Tags> tags;
    /**
     * addStatus is an int that reads 0 until set; no method here gives meaning to its values.
     */
    private int addStatus;

    public boolean isUsableStatus() {
        return usableStatus;
    }

    public void setUsableStatus(boolean usableStatus) {
        this.usableStatus = usableStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isFee() {
        return fee;
    }

    public void setFee(boolean fee) {
        this.fee = fee;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getShowStar() {
        return showStar;
    }

    public void setShowStar(int showStar) {
        this.showStar = showStar;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getResponsiblePerson() {
        return responsiblePerson;
    }

    public void setResponsiblePerson(String responsiblePerson) {
        this.responsiblePerson = responsiblePerson;
    }

    public String getResponsiblePhone() {
        return responsiblePhone;
    }

    public void setResponsiblePhone(String responsiblePhone) {
        this.responsiblePhone = responsiblePhone;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRunState() {
        return runState;
    }

    public void setRunState(String runState) {
        this.runState = runState;
    }

    public IsvProvider getIsvProvider() {
        return isvProvider;
    }

    public void setIsvProvider(IsvProvider isvProvider) {
        this.isvProvider = isvProvider;
    }

    public Classify getClassify() {
        return classify;
    }

    public void setClassify(Classify classify) {
        this.classify = classify;
    }

    /**
     * Returns the stored AppSecret object itself; this class makes no copy of it.
     */
    public AppSecret getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(AppSecret appSecret) {
        this.appSecret = appSecret;
    }

    public String getRecoms() {
        return recoms;
    }

    public void setRecoms(String recoms) {
        this.recoms = recoms;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing tags through it edits this
     * record.
     */
    public List<Tags> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are visible here.
     */
    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    public int getAvgStar() {
        return avgStar;
    }

    public void setAvgStar(int avgStar) {
        this.avgStar = avgStar;
    }

    public int getShowAvg() {
        return showAvg;
    }

    public void setShowAvg(int showAvg) {
        this.showAvg = showAvg;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public String getReviewReason() {
        return reviewReason;
    }

    public void setReviewReason(String reviewReason) {
        this.reviewReason = reviewReason;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getVisiableRegion() {
        return visiableRegion;
    }

    public void setVisiableRegion(String visiableRegion) {
        this.visiableRegion = visiableRegion;
    }

    public int getResetVisiable() {
        return resetVisiable;
    }

    public void setResetVisiable(int resetVisiable) {
        this.resetVisiable = resetVisiable;
    }

    public String getStrategyList() {
        return strategyList;
    }

    public void setStrategyList(String strategyList) {
        this.strategyList = strategyList;
    }

    public String getTrialPeriod() {
        return trialPeriod;
    }

    public void setTrialPeriod(String trialPeriod) {
        this.trialPeriod = trialPeriod;
    }

    public String getTrialOrNot() {
        return trialOrNot;
    }

    public void setTrialOrNot(String trialOrNot) {
        this.trialOrNot = trialOrNot;
    }

    public String getTrialStatus() {
        return trialStatus;
    }

    public void setTrialStatus(String trialStatus) {
        this.trialStatus = trialStatus;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRtfContent() {
        return rtfContent;
    }

    public void setRtfContent(String rtfContent) {
        this.rtfContent = rtfContent;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public boolean isPayed() {
        return isPayed;
    }

    public void setPayed(boolean payed) {
        isPayed = payed;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }
}
