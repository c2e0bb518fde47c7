/*
 * Lists a series' models as DataEntity rows. title, id and ischecx all have setters, so rows can
 * be built or edited in code.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The models of a series to pick from; ischecx marks the picked one.
 */
public class PicCarModel extends ErrorResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        /**
         * setIschecx changes only this row, so any single-pick behavior depends on the caller
         * clearing the other rows.
         */
        private boolean ischecx;
        private String title;
        /**
         * id is a long here, unlike the String ids in PrdList, so matching the two needs a
         * conversion.
         */
        private long id;

        public boolean ischecx() {
            return ischecx;
        }

        public void setIschecx(boolean ischecx) {
            this.ischecx = ischecx;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
