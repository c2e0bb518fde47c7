/*
 * Holds a flat list of DataBean rows, each with an id, name, msrp and image link as read-only
 * strings, next to the inherited error object.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cars recommended in the home news list (NewsRecommendCarHolder's request).
 */
public class HomeRecommendCar extends ErrorResponse {

    /**
     * Null when never set; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        /**
         * Kept as a string, so parse it before comparing prices.
         */
        private String msrp;
        private String imgurl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMsrp() {
            return msrp;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
