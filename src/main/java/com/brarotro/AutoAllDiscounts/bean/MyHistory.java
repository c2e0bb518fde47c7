/*
 * Holds the user's browsing history as a list of DataBean entries. Each entry keeps the title,
 * link, image and time of one item the user viewed.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's browsing history.
 */
public class MyHistory extends RBResponse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }


    public static class DataBean implements Serializable {
        /**
         * The id is kept as a String here, unlike the int ids of the other comment beans, so it
         * can't be compared with those ids without conversion.
         */
        private String id;
        private String title;
        private String url;
        private String imgurl;
        private String dt;


        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getDt() {
            return dt;
        }

    }
}
