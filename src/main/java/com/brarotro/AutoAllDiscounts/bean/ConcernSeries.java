package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * A series the user follows.
 */
public class ConcernSeries {

    public static class DataEntity implements Serializable {

        private boolean alter;
        private boolean select;
        private String title;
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
