/*
 * Carries the name and code of one search result; SearchResultAdapter displays only the name.
 */
package com.telvoza.app_manager.feature.app_center.government.model;

public class SearchResultBean {
   private String ssqdName;
   private String ssqdCode;

    public void setSsqdName(String ssqdName) {
        this.ssqdName = ssqdName;
    }

    public String getSsqdName() {
        return ssqdName;
    }

    public void setSsqdCode(String ssqdCode) {
        this.ssqdCode = ssqdCode;
    }

    public String getSsqdCode() {
        return ssqdCode;
    }
}
