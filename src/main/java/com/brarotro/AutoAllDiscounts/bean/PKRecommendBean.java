/*
 * Wraps one data object: the base model's name and id, the url for its comparison page, and a list
 * of ListBean candidates, each with name, msrp, img and id as strings.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A model with the models recommended to compare it with, and the comparison page's url.
 */
public class PKRecommendBean extends ErrorResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String name;
        /**
         * No default is assigned, so this is null until filled, and callers must check it before
         * indexing.
         */
        private List<ListBean> list;
        private String compare_url;
        private String id;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getCompare_url() {
            return compare_url;
        }

        public String getId() {
            return id;
        }

        public static class ListBean implements Serializable {

            private String name;
            private String msrp;
            private String img;
            /**
             * ids are Strings here, so comparing one with an int id needs a conversion, e.g.
             * "42".equals(String.valueOf(42)).
             */
            private String id;

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getImg() {
                return img;
            }

            public String getId() {
                return id;
            }
        }
    }
}
