/*
 * Forms a three-level tree of province, city and district, where each level keeps its children in
 * subList and every name is plain text.
 */
package com.telvoza.app_manager.data.model.bean;

import com.tencent.qcloud.uikit.common.component.datepicker.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of city.json with its cities and their districts.
 */
public class RegionPickerBean implements IPickerViewData {

    private String name;
    /**
     * Null until setSubList runs, so callers walking the tree must check each level's subList.
     */
    private List<CityBean> subList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getSubList() {
        return subList;
    }

    public void setSubList(List<CityBean> subList) {
        this.subList = subList;
    }

    /**
     * Returns name unchanged, so the province's row text in the picker is whatever name holds,
     * null included.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city.
     */
    public static class CityBean {

        private String name;
        /**
         * Follows the same rule as the province's subList and stays null until set.
         */
        private List<DistrictBean> subList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DistrictBean> getSubList() {
            return subList;
        }

        public void setSubList(List<DistrictBean> subList) {
            this.subList = subList;
        }
    }

    /**
     * A district.
     */
    public static class DistrictBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
