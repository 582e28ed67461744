/*
 * Holds one required material for a service item: its name, the organization, how it is collected,
 * and how many copies and originals are needed. It also holds a notice and paths for sample and
 * blank files. It has no logic; MaterialsAdapter reads the name, organization, collect value, both
 * counts and the notice to build each row.
 */
package com.telvoza.app_manager.feature.app_center.government.model;

public class Materials {
    private  String materialName;
    private  String materialSample;
    private  String materialRequirement;
    /**
     * Defaults to 0 when never set, so a collect value naming COPY without a count shows a zero
     * copy count in MaterialsAdapter.
     */
    private  int copyNum;
    private  String materialOrgian;
    /**
     * MaterialsAdapter reads this as comma-separated tokens; a token containing COPY, ORIGIN or
     * ELECTICT adds the matching part to the requirement text. A null or empty value adds nothing.
     */
    private  String materialCollect;
    private  String editNotice;
    private  String materialNeed;
    /**
     * Defaults to 0 like copyNum; MaterialsAdapter prints it only when the collect value has an
     * ORIGIN token.
     */
    private  int originNum;
    private  String materialEmptyPath;
    private  String materialSamplePath;

    public void setMaterialEmptyPath(String materialEmptyPath) {
        this.materialEmptyPath = materialEmptyPath;
    }

    public String getMaterialEmptyPath() {
        return materialEmptyPath;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialSample(String materialSample) {
        this.materialSample = materialSample;
    }

    public String getMaterialSample() {
        return materialSample;
    }

    public void setMaterialRequirement(String materialRequirement) {
        this.materialRequirement = materialRequirement;
    }

    public String getMaterialRequirement() {
        return materialRequirement;
    }

    public void setCopyNum(int copyNum) {
        this.copyNum = copyNum;
    }

    public int getCopyNum() {
        return copyNum;
    }

    public void setMaterialOrgian(String materialOrgian) {
        this.materialOrgian = materialOrgian;
    }

    public String getMaterialOrgian() {
        return materialOrgian;
    }

    public void setMaterialCollect(String materialCollect) {
        this.materialCollect = materialCollect;
    }

    public String getMaterialCollect() {
        return materialCollect;
    }

    public void setEditNotice(String editNotice) {
        this.editNotice = editNotice;
    }

    public String getEditNotice() {
        return editNotice;
    }

    public void setOriginNum(int originNum) {
        this.originNum = originNum;
    }

    public int getOriginNum() {
        return originNum;
    }

    public void setMaterialNeed(String materialNeed) {
        this.materialNeed = materialNeed;
    }

    public String getMaterialNeed() {
        return materialNeed;
    }

    public void setMaterialSamplePath(String materialSamplePath) {
        this.materialSamplePath = materialSamplePath;
    }

    public String getMaterialSamplePath() {
        return materialSamplePath;
    }
}
