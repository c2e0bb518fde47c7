/*
 * Lists the cars in the user's garage. getData returns the DataDTO entries in the order they were
 * filled in, and each entry carries the names, links and status text for one car.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cars in the user's garage, shown as a banner on the "me" page.
 */
public class MyGarage extends ErrorResponse {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        /**
         * Every field here is a String, so any numeric use needs parsing by the caller. Fields
         * that were never filled in stay null.
         */
        private String series_name;
        private String product_name;
        private String resale_vlaueshop;
        private String marp;
        private String bseries_url;
        private String status;
        private String go_url;

        public String getSeries_name() {
            return series_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getResale_vlaueshop() {
            return resale_vlaueshop;
        }

        public String getMarp() {
            return marp;
        }

        public String getBseries_url() {
            return bseries_url;
        }

        public String getStatus() {
            return status;
        }

        public String getGo_url() {
            return go_url;
        }
    }
}
