/*
 * Holds a response whose data is a list of DataBean records, each made of string fields plus one
 * nested DetailBean name/id pair. Nothing in this file assigns any field, so every value stays
 * null until set by reflection or deserialization. Each getter returns the stored reference
 * itself, so changing a returned list changes the bean.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SearchCompositeMore extends ErrorResponse {
    /**
     * Null until set, so callers must handle both a missing list and an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String img;
        private String author;
        private String name;
        private String date;
        /**
         * A nested object rather than a string; it may be null, so check it before calling its
         * getters.
         */
        private DetailBean detail;
        private String plnum;
        private String type;
        private String sign;
        private String shareurl;
        private String sharetitle;
        private String id;

        public String getImg() {
            return img;
        }

        public String getAuthor() {
            return author;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public String getPlnum() {
            return plnum;
        }

        public String getType() {
            return type;
        }

        public String getSign() {
            return sign;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public String getId() {
            return id;
        }

        public static class DetailBean implements Serializable {
            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }
    }
}
