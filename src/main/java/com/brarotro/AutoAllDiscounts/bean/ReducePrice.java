/*
 * Holds one data object whose list contains ListEntity entries. Each entry gives a title, a seller
 * (sellerName, sellerid, phone), cityNameC, saleprice, msrp and amount, a picurl, a url, a
 * queryUrl and a prdid, every value a string.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class ReducePrice extends ErrorResponse {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * No default is assigned, so getList() is null until filled, and callers check it before
         * iterating.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {
            private String url;
            private String title;
            /**
             * saleprice, msrp and amount are Strings. A cut such as msrp "15.98" minus saleprice
             * "13.98", giving 2.00, only exists after parsing both, and parsing fails on empty or
             * non-numeric text.
             */
            private String saleprice;
            private String sellerName;
            private String picurl;
            /**
             * phone is a String, so leading zeros and separators are kept exactly as received.
             */
            private String phone;
            private String queryUrl;
            private String msrp;
            private String amount;
            private String cityNameC;
            private String prdid;
            private String sellerid;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getSaleprice() {
                return saleprice;
            }

            public String getSellerName() {
                return sellerName;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getPhone() {
                return phone;
            }

            public String getQueryUrl() {
                return queryUrl;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getAmount() {
                return amount;
            }

            public String getCityNameC() {
                return cityNameC;
            }

            public String getPrdid() {
                return prdid;
            }

            public String getSellerid() {
                return sellerid;
            }
        }
    }
}
