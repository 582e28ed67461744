/*
 * Holds one application's detail record as plain fields, each with a getter and setter and no
 * other logic. Unlike AppList, this class keeps upTime as a Date, runState as a boolean, recoms as
 * a list and pics as a String array. Setters store their argument as given and getters return the
 * stored reference, so lists, arrays and the Date are shared with callers. Fields that are never
 * set keep Java defaults: null for objects, 0 for ints and false for booleans.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

import java.util.Date;
import java.util.List;

public class AppDetailBean {
    private int id;//应用id
    private String name;//应用名称
    private String desc;
    private String icon;//应用icon
    private boolean fee;//true收费 flase免费
    private int star;
    private int showStar;
    private String detailUrl;
    private String appUrl;
    private boolean isOpen;//true 表示应用是打开/上架   false 表示应用是关闭/下架
    private String responsiblePerson;
    private String responsiblePhone;
    /**
     * Typed as java.util.Date, while createDate and auditTime are kept as text.
     */
    private Date upTime;
    private String createDate;//时间
    private boolean runState;//true 运行 false 禁用
    private IsvProvider isvProvider;//isv
    private Classify classify;
    private String appSecret;
    /**
     * A list of strings here, whereas AppList keeps recoms as a single String.
     */
    private List<String> recoms;
    private List<String> tags;
    /**
     * Unset int fields such as avgStar read as 0, so a 0 here cannot be told apart from a value
     * that was never filled.
     */
    private int avgStar;
    private int showAvg;
    private int commentNumber;
    private int review;
    private String reviewReason;//驳回原因
    private String creator;//创建人
    private String visiableRegion;//可见区域
    /**
     * Uses an int code rather than a boolean, so checks compare against 1 and 0.
     */
    private int resetVisiable;//1、开启定时重置可见区域,0、关闭
    private String strategyList;//策略列表->需要json，json中存放策略id

    private String trialPeriod;//定时上架并体验，体验时长
    /**
     * Kept as a String, so "1" and "0" must be compared as text, not as numbers.
     */
    private String trialOrNot;//应用是否提供体验，1是，0否
    private String trialStatus;//体验状态，1在体验，2体验结束
    /**
     * An int, unlike trialOrNot; the default 0 means not expired according to the field comment.
     */
    private int expired;//应用是否过期，1是，0否
    private String payUrl;//购买链接

    private String content;//富文本
    private String rtfContent;
    private String appDescription;//应用描述
    /**
     * An array of image entries; AppList stores pics as one String instead.
     */
    private String[] pics;//图片轮播

    private String auditTime;//审批通过时间
    private int addStatus;//是否已经被添加

    /**
     * Returns 0 when no id has been set.
     */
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

    /**
     * The default false corresponds to free according to the field comment.
     */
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
     * The accessors are named isOpen and setOpen, so JavaBeans-style tools see a property called
     * "open" while the field is named isOpen.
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
     * Returns the stored Date itself, so changing it from outside changes this bean too.
     */
    public Date getUpTime() {
        return upTime;
    }

    public void setUpTime(Date upTime) {
        this.upTime = upTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * false means disabled according to the field comment, and it is also the value before any
     * setter runs.
     */
    public boolean isRunState() {
        return runState;
    }

    public void setRunState(boolean runState) {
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

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<String> getRecoms() {
        return recoms;
    }

    public void setRecoms(List<String> recoms) {
        this.recoms = recoms;
    }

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

    /**
     * Text codes "1" and "2" per the field comment; any other value, including null, matches
     * neither.
     */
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

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getPics() {
        return pics;
    }

    public void setPics(String[] pics) {
        this.pics = pics;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * The default 0 is also what an unset record reports.
     */
    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }
}
