/*
 * Holds the models the user follows as a code and a list of entries, each with an ID, title, msrp
 * and image URL, all strings. Each entry also has alter and select flags, its only fields with
 * setters. A list screen sets these to put rows into edit mode and mark them.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A model the user follows.
 */
public class ConcernModel extends RBResponse {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }


    public static class DataEntity implements Serializable {

        /** Edit mode: the row shows its check box. */
        public void setAlter(boolean alter) {
            this.alter = alter;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        private boolean alter;
        private String id;
        private String title;
        private boolean select;
        /**
         * msrp is kept as a String, so any sorting or arithmetic on it needs a parse first.
         */
        private String msrp;
        private String imgurl;

        public boolean isAlter() {
            return alter;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelect() {
            return select;
        }

        public String getMsrp() {
            return msrp;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
