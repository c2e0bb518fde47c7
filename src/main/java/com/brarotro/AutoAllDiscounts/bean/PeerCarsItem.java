/*
 * Carries a list of DataBean entries, each giving a series id, name, msrp, reduce_price, image url
 * and prdid, all as strings.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cars of the same class as a series, with their price cuts.
 */
public class PeerCarsItem extends ErrorResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String bseries_id;
        private String name;
        private String msrp;
        /**
         * msrp and reduce_price are Strings, so working out a final price such as "20.5" minus
         * "1.2" needs both parsed first, and either may be null.
         */
        private String reduce_price;
        private String imgurl;
        private String prdid;

        public String getBseries_id() {
            return bseries_id;
        }

        public String getName() {
            return name;
        }

        public String getMsrp() {
            return msrp;
        }

        public String getReduce_price() {
            return reduce_price;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getPrdid() {
            return prdid;
        }
    }
}
