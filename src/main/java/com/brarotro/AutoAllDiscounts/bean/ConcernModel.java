package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * A model the user follows.
 */
public class ConcernModel {

    public static class DataEntity implements Serializable {

        private boolean alter;
        private String id;
        private String title;
        private boolean select;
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
