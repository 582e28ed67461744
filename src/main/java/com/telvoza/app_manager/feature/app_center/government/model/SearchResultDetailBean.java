/*
 * Holds the full detail of one service item as plain fields with getters and setters and no logic.
 * Most values, including flags, codes and time limits, are strings, so callers compare or parse
 * text rather than using numbers or booleans. Several fields carry similar meanings, such as three
 * item names and two online flags. Each is set independently, and nothing here keeps them
 * consistent. The materials list has the element type MaterialsAdapter renders. Both lists are
 * returned as the stored reference, so a caller's changes affect this object.
 */
package com.telvoza.app_manager.feature.app_center.government.model;

import java.util.List;

public class SearchResultDetailBean {
    private String  complaintPhone;//投诉电话
    private String  baseCode;//事项数据的唯一标识
    /**
     * Type codes arrive as text, so a check must compare with "0" through "4" as strings; an
     * unlisted value or null matches none of them.
     */
    private String  itemType;//0 省直 1市直  2区直 3街道 4更依服务
    private String  ssqdCode;//事项唯一标识
    private String  hanleProc;//办理流程
    /**
     * Kept separately from handelOline; each has its own setter, so the two flags can disagree.
     */
    private String  isOnline;//是否支持网上办理
    private String  c_dept_info;//实施主体
    private String  serviceObject;//服务对象
    /**
     * Plain text with no parsing here; null until set, like every field of this bean.
     */
    private String  exerciseLevel;
    /**
     * A time limit kept as a string, so any day count must be parsed before arithmetic, and
     * parsing may fail on non-numeric text.
     */
    private String  legalTime;//法定时限
    /**
     * One of three fields described as the item name, along with p_item_info and c_item_info; each
     * is set on its own.
     */
    private String  ssqdName;//事项名称
    /**
     * Shares its description with ssqdDeptName, but the code and the name are separate values and
     * neither is derived from the other.
     */
    private String  ssqdDeptCode;//办理
    private String  infoClassPtheme;
    private String  coorperateOrg;//合作部门
    private String  ssqdSubjectNatureName;
    private String  infoClassCtheme;
    private String  hanleAddr;//办理地点
    private String  ssqdOriginName;//实施依据
    private String  chargeStandard;//收费标准
    private String  consultPhone;//咨询电话
    private String  p_dept_info;//部门名称
    /**
     * Another text flag with no boolean form, so callers decide which strings mean yes.
     */
    private String  isZjfw;//是否支持中介服务
    private String  p_item_info;//事项名称
    /**
     * Described the same way as serviceObject; both are kept, and either may be null.
     */
    private String  serviceObjectName;//服务对象
    private String  operationScopeName;
    private String  enactment;//文书样本及其附件编号
    /**
     * Null until setFlowCharts is called; the getter returns the same list instance that was set,
     * not a copy.
     */
    private List<FlowCharts> flowCharts;
    private String  acceptCondition;//受理条件
    private String  handelOline;//是否提供网上办理功能
    private String  chargeBasis;//收费依据及标准
    private String  resultName;
    private String  c_item_info;//事项名称
    /**
     * Null until set, not an empty list. A caller passing it to MaterialsAdapter must check first,
     * because that adapter calls size() on it.
     */
    private List<Materials> materials;
    private String  hanleTime;//申请时限（工作日）
    private String  promiseTimeDesc;
    private String  ssqdDeptName;//办理
    /**
     * Paired with promiseTimeDesc, which is free text; the two are set independently and may not
     * agree.
     */
    private String  promiseTime;//承诺时限（工作日）
    /**
     * Per the note, "0" means free and "1" means charged. Any other text, including null, matches
     * neither, so compare by calling equals on the constant.
     */
    private String  isCharge;//是否收费'收费标记（0免费，1收费）'
    private String  ssqdSecondTypeName;//办理性质
    /**
     * These two fields have their accessors first but behave like every other field: plain storage
     * with no checks.
     */
    private String hostOffices;//主办机构
    private String  implementOrgName;//协办机构

    public String getHostOffices() {
        return hostOffices;
    }

    public void setHostOffices(String hostOffices) {
        this.hostOffices = hostOffices;
    }

    public String getImplementOrgName() {
        return implementOrgName;
    }

    public void setImplementOrgName(String implementOrgName) {
        this.implementOrgName = implementOrgName;
    }

    public void setComplaintPhone(String complaintPhone) {
        this.complaintPhone = complaintPhone;
    }

    public String getComplaintPhone() {
        return complaintPhone;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setSsqdCode(String ssqdCode) {
        this.ssqdCode = ssqdCode;
    }

    public String getSsqdCode() {
        return ssqdCode;
    }

    public void setHanleProc(String hanleProc) {
        this.hanleProc = hanleProc;
    }

    public String getHanleProc() {
        return hanleProc;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setC_dept_info(String c_dept_info) {
        this.c_dept_info = c_dept_info;
    }

    public String getC_dept_info() {
        return c_dept_info;
    }

    public void setServiceObject(String serviceObject) {
        this.serviceObject = serviceObject;
    }

    public String getServiceObject() {
        return serviceObject;
    }

    public void setExerciseLevel(String exerciseLevel) {
        this.exerciseLevel = exerciseLevel;
    }

    public String getExerciseLevel() {
        return exerciseLevel;
    }

    public void setLegalTime(String legalTime) {
        this.legalTime = legalTime;
    }

    public String getLegalTime() {
        return legalTime;
    }

    public void setSsqdName(String ssqdName) {
        this.ssqdName = ssqdName;
    }

    public String getSsqdName() {
        return ssqdName;
    }

    public void setSsqdDeptCode(String ssqdDeptCode) {
        this.ssqdDeptCode = ssqdDeptCode;
    }

    public String getSsqdDeptCode() {
        return ssqdDeptCode;
    }

    public void setInfoClassPtheme(String infoClassPtheme) {
        this.infoClassPtheme = infoClassPtheme;
    }

    public String getInfoClassPtheme() {
        return infoClassPtheme;
    }

    public void setCoorperateOrg(String coorperateOrg) {
        this.coorperateOrg = coorperateOrg;
    }

    public String getCoorperateOrg() {
        return coorperateOrg;
    }

    public void setSsqdSubjectNatureName(String ssqdSubjectNatureName) {
        this.ssqdSubjectNatureName = ssqdSubjectNatureName;
    }

    public String getSsqdSubjectNatureName() {
        return ssqdSubjectNatureName;
    }

    public void setInfoClassCtheme(String infoClassCtheme) {
        this.infoClassCtheme = infoClassCtheme;
    }

    public String getInfoClassCtheme() {
        return infoClassCtheme;
    }

    public void setHanleAddr(String hanleAddr) {
        this.hanleAddr = hanleAddr;
    }

    public String getHanleAddr() {
        return hanleAddr;
    }

    public void setSsqdOriginName(String ssqdOriginName) {
        this.ssqdOriginName = ssqdOriginName;
    }

    public String getSsqdOriginName() {
        return ssqdOriginName;
    }

    public void setChargeStandard(String chargeStandard) {
        this.chargeStandard = chargeStandard;
    }

    public String getChargeStandard() {
        return chargeStandard;
    }

    public void setConsultPhone(String consultPhone) {
        this.consultPhone = consultPhone;
    }

    public String getConsultPhone() {
        return consultPhone;
    }

    public void setP_dept_info(String p_dept_info) {
        this.p_dept_info = p_dept_info;
    }

    public String getP_dept_info() {
        return p_dept_info;
    }

    public void setIsZjfw(String isZjfw) {
        this.isZjfw = isZjfw;
    }

    public String getIsZjfw() {
        return isZjfw;
    }

    public void setP_item_info(String p_item_info) {
        this.p_item_info = p_item_info;
    }

    public String getP_item_info() {
        return p_item_info;
    }

    public void setServiceObjectName(String serviceObjectName) {
        this.serviceObjectName = serviceObjectName;
    }

    public String getServiceObjectName() {
        return serviceObjectName;
    }

    public void setOperationScopeName(String operationScopeName) {
        this.operationScopeName = operationScopeName;
    }

    public String getOperationScopeName() {
        return operationScopeName;
    }

    public void setEnactment(String enactment) {
        this.enactment = enactment;
    }

    public String getEnactment() {
        return enactment;
    }

    /**
     * Stores the reference passed in, so later edits to that list show through this bean.
     */
    public void setFlowCharts(List<FlowCharts> flowCharts) {
        this.flowCharts = flowCharts;
    }

    public List<FlowCharts> getFlowCharts() {
        return flowCharts;
    }

    public void setAcceptCondition(String acceptCondition) {
        this.acceptCondition = acceptCondition;
    }

    public String getAcceptCondition() {
        return acceptCondition;
    }

    public void setHandelOline(String handelOline) {
        this.handelOline = handelOline;
    }

    public String getHandelOline() {
        return handelOline;
    }

    public void setChargeBasis(String chargeBasis) {
        this.chargeBasis = chargeBasis;
    }

    public String getChargeBasis() {
        return chargeBasis;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public String getResultName() {
        return resultName;
    }

    public void setC_item_info(String c_item_info) {
        this.c_item_info = c_item_info;
    }

    public String getC_item_info() {
        return c_item_info;
    }

    /**
     * Stores the caller's list as is; adding or removing materials afterwards changes what
     * getMaterials returns.
     */
    public void setMaterials(List<Materials> materials) {
        this.materials = materials;
    }

    public List<Materials> getMaterials() {
        return materials;
    }

    public void setHanleTime(String hanleTime) {
        this.hanleTime = hanleTime;
    }

    public String getHanleTime() {
        return hanleTime;
    }

    public void setPromiseTimeDesc(String promiseTimeDesc) {
        this.promiseTimeDesc = promiseTimeDesc;
    }

    public String getPromiseTimeDesc() {
        return promiseTimeDesc;
    }

    public void setSsqdDeptName(String ssqdDeptName) {
        this.ssqdDeptName = ssqdDeptName;
    }

    public String getSsqdDeptName() {
        return ssqdDeptName;
    }

    public void setPromiseTime(String promiseTime) {
        this.promiseTime = promiseTime;
    }

    public String getPromiseTime() {
        return promiseTime;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public void setSsqdSecondTypeName(String ssqdSecondTypeName) {
        this.ssqdSecondTypeName = ssqdSecondTypeName;
    }

    public String getSsqdSecondTypeName() {
        return ssqdSecondTypeName;
    }
}
