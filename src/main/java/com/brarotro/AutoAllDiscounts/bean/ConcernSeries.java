/*
 * Holds the series the user follows: a code and a list of entries, each with an ID, title, msrp
 * and image URL. Each entry's alter and select flags start false and are its only settable fields.
 * They let an edit screen show check boxes and mark rows without changing the loaded values.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A series the user follows.
 */
public class ConcernSeries extends RBResponse {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }


    public static class DataEntity implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        /** Edit mode: the row shows its check box. */
        public void setAlter(boolean alter) {
            this.alter = alter;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        private boolean alter;
        private boolean select;
        private String title;
        /**
         * msrp arrives as text, not as a number.
         */
        private String msrp;
        private String imgurl;

        public boolean isAlter() {
            return alter;
        }

        public boolean isSelect() {
            return select;
        }

        public String getTitle() {
            return title;
        }

        public String getMsrp() {
            return msrp;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
