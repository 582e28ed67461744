/*
 * Holds a count and a list of result rows. total is set on its own and nothing keeps it equal to
 * the size of rows, so the two can differ.
 */
package com.telvoza.app_manager.feature.app_center.government.model;

import java.util.List;

/**
 * One page of matters found.
 */
public class SearchResultList {
    private int total;
    private List<SearchResultBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SearchResultBean> getRows() {
        return rows;
    }

    public void setRows(List<SearchResultBean> rows) {
        this.rows = rows;
    }
}
