/*
 * Wraps one DataBean whose list holds ListBean rows, each with a name, address, distance text and
 * link, all read-only strings.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gas stations found near a place.
 */
public class GasStation extends ErrorResponse {

    /**
     * Null when never set, so reaching a row needs both getData() and getList() to be non-null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String name;
            private String address;
            /**
             * Kept as a string, so sorting by distance needs parsing first, because string order
             * puts "10" before "9".
             */
            private String distance;


            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getDistance() {
                return distance;
            }


            /**
             * Declared after the getters, but it is an ordinary field of the same row; field order
             * has no effect.
             */
            private String gasurl;

            public String getGasurl() {
                return gasurl;
            }
        }
    }
}
