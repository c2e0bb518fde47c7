package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * An article the user collected.
 */
public class CollectInformation {

    public static class DataEntity implements Serializable {

        private String title;
        private String date;
        private String imgurl;
        private boolean alter;
        private boolean select;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getImgurl() {
            return imgurl;
        }

        public boolean isAlter() {
            return alter;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
