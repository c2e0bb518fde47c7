/*
 * The outer class holds no fields and only groups PK.DataBean. Each DataBean has a setter for id,
 * title, msrp and select, so entries are built and changed in code rather than only read.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The models the user compares (kept in ListDataSave).
 */
public class PK implements Serializable {

    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String msrp;
        /**
         * select defaults to false, and setSelect changes it in place on the shared entry.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsrp() {
            return msrp;
        }

        public void setMsrp(String msrp) {
            this.msrp = msrp;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
