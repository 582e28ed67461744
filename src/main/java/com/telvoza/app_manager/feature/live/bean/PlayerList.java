/*
 * Bean that wraps a list of JsonsRootBean entries in one data property, with a plain getter and
 * setter.
 */
package com.telvoza.app_manager.feature.live.bean;

import java.util.List;

public class PlayerList {
    private List<JsonsRootBean> data;

    public List<JsonsRootBean> getData() {
        return data;
    }

    public void setData(List<JsonsRootBean> data) {
        this.data = data;
    }
}
