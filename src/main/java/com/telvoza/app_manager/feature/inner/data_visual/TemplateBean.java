/*
 * Wraps one page of report templates as a list of rows; each row holds a template's id, name, file
 * path, story id, region and usage flag as plain fields.
 */
package com.telvoza.app_manager.feature.inner.data_visual;

import java.util.List;

/**
 * A page of report templates.
 */
public class TemplateBean {

    /**
     * Null when the reply carries no rows.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * An int here, while BacklogBean's id is a long.
         */
        private int id;
        private String tplName;
        /**
         * A path string stored as received; nothing here resolves or checks it.
         */
        private String filePath;
        private String storyId;
        /**
         * The field name is spelled visiable, so any JSON key mapped by name must match that
         * spelling.
         */
        private String visiableRegion;
        /**
         * An int with no codes defined here; it reads 0 when absent.
         */
        private int frequentlyUsed;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTplName() {
            return tplName;
        }

        public void setTplName(String tplName) {
            this.tplName = tplName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getStoryId() {
            return storyId;
        }

        public void setStoryId(String storyId) {
            this.storyId = storyId;
        }

        public String getVisiableRegion() {
            return visiableRegion;
        }

        public void setVisiableRegion(String visiableRegion) {
            this.visiableRegion = visiableRegion;
        }

        public int getFrequentlyUsed() {
            return frequentlyUsed;
        }

        public void setFrequentlyUsed(int frequentlyUsed) {
            this.frequentlyUsed = frequentlyUsed;
        }
    }
}
