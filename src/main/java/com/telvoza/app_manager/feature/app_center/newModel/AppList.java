/*
 * Holds one application's record for list screens as plain fields, each with a getter and setter
 * and no validation or conversion. Compared with AppDetailBean, it adds isPayed and usableStatus
 * and stores upTime, runState, recoms and pics as Strings. The review field uses the numeric codes
 * listed in its comment. Getters return stored references, and unset fields keep Java defaults:
 * null, 0 or false.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

import java.util.List;

public class AppList {
    private int id;
    private String name;
    private String desc;
    private String icon;
    private boolean fee;
    private int star;
    private int showStar;
    private String detailUrl;
    private String appUrl;
    private boolean isOpen;
    private String responsiblePerson;
    private String responsiblePhone;
    private String upTime;
    private String createDate;
    /**
     * Text here, while AppDetailBean holds runState as a boolean, so the two classes cannot share
     * comparisons.
     */
    private String runState;
    private IsvProvider isvProvider;
    private Classify classify;
    private String appSecret;
    private List<String> tags;
    private int avgStar;
    private int showAvg;
    private int commentNumber;
    private int review;//4 提交审批  1 未提交 (可编辑提交)2 驳回（可编辑提交）   审核通过是3    改变应用的状态 （2 提交  4 \3 \1）
    private String reviewReason;
    private String creator;
    private String visiableRegion;//产品绑定的应用所在的区，与之相同
    private int resetVisiable;
    private String strategyList;//策略id列表
    private String trialPeriod;//定时上架并体验，体验时长
    private String trialOrNot;//应用是否提供体验，1是，0否
    private String trialStatus;//体验状态，1在体验，2体验结束
    private int expired;//应用是否过期，1是，0否
    private String payUrl;//购买链接

    private String content;
    private String rtfContent;
    private String appDescription;
    /**
     * A single String here, while AppDetailBean holds pics as an array.
     */
    private String pics;

    private String auditTime;//审批通过时间
    private int addStatus;//是否已经被添加
    /**
     * The accessors isPayed and setPayed make JavaBeans-style tools see a property named "payed".
     */
    private boolean isPayed;//是否已购买 true已含有有效购买单，false尚未购买
    private String recoms;//推荐位id列表
    private boolean usableStatus;//平台是否能  用该应用功能  true可用   false不可用

    /**
     * The default false means unusable according to the field comment, so a record that never had
     * this set reports the feature as unavailable.
     */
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

    /**
     * As with isPayed, the accessor names expose a property called "open" rather than "isOpen".
     */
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

    /**
     * Returns the raw text stored in upTime; no date parsing is done.
     */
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

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getRecoms() {
        return recoms;
    }

    public void setRecoms(String recoms) {
        this.recoms = recoms;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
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

    /**
     * Returns 0 when never set, which is none of the 1 to 4 codes listed on the field.
     */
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

    /**
     * Text "1" or "0" per the field comment, so compare as strings.
     */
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

    /**
     * An int code; the default 0 reads as not expired.
     */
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

    /**
     * The default false means no valid purchase is recorded according to the field comment.
     */
    public boolean isPayed() {
        return isPayed;
    }

    public void setPayed(boolean payed) {
        isPayed = payed;
    }
}
