/*
 * Wraps one DataBean holding province and city both as int ids and as name strings, all read-only.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The user's province and city as the server locates them (ids and names).
 */
public class Location1 extends ErrorResponse {

    /**
     * Null when the answer has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Ints read 0 when absent, so a 0 cannot be told apart from a missing id.
         */
        private int proid;
        private int cityid;
        private String proname;
        private String cityname;

        public int getProid() {
            return proid;
        }

        public int getCityid() {
            return cityid;
        }

        public String getProname() {
            return proname;
        }

        public String getCityname() {
            return cityname;
        }
    }
}
