/*
 * Holds one provider's profile as plain fields, each with a getter and setter and no other logic,
 * so it keeps exactly what it is given without checks or conversion. Every field except tags is a
 * String. Values such as the capital, the dates and the contact details therefore stay in whatever
 * text form they were set in, and the caller must parse them. A new instance has every field null
 * until its setter runs.
 */
package com.telvoza.app_manager.data.model.bean;

import java.util.List;

/**
 * A service provider (ISV) and its registration data.
 */
public class ISVDetailBean {

    private String name;
    private String icon;
    private String isvAdUrl;
    private String industry;
    private String region;
    private String introduce;
    /**
     * A String, not a number, so comparing or summing capitals needs parsing first, and a value
     * that cannot be parsed is still stored as it is.
     */
    private String registerCapital;
    /**
     * Kept as text with no date parsing here, so its format is whatever was set.
     */
    private String registrationDate;
    private String operateState;
    private String address;
    private String dutyParagraph;
    private String operateScope;
    /**
     * tel, mail, fax and webSite are free text, and no format check happens on the way in.
     */
    private String tel;
    private String mail;
    private String fax;
    private String webSite;
    private String juridicalPerson;
    private String businessNature;
    /**
     * Null until setTags runs, which is not the same as an empty list, so callers that iterate
     * tags must check for null.
     */
    private List<TagBean> tags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsvAdUrl() {
        return isvAdUrl;
    }

    public void setIsvAdUrl(String isvAdUrl) {
        this.isvAdUrl = isvAdUrl;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getRegisterCapital() {
        return registerCapital;
    }

    public void setRegisterCapital(String registerCapital) {
        this.registerCapital = registerCapital;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getOperateState() {
        return operateState;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public String getOperateScope() {
        return operateScope;
    }

    public void setOperateScope(String operateScope) {
        this.operateScope = operateScope;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getJuridicalPerson() {
        return juridicalPerson;
    }

    public void setJuridicalPerson(String juridicalPerson) {
        this.juridicalPerson = juridicalPerson;
    }

    public String getBusinessNature() {
        return businessNature;
    }

    public void setBusinessNature(String businessNature) {
        this.businessNature = businessNature;
    }

    /**
     * Returns the held list rather than a copy, so changes made through it alter this bean's tags.
     */
    public List<TagBean> getTags() {
        return tags;
    }

    /**
     * Stores the given list reference itself, so later edits the caller makes to that list show
     * through getTags.
     */
    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }
}
