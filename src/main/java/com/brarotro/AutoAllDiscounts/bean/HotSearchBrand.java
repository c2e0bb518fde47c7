/*
 * Holds a flat list of DataBean rows, each with hot, word and url strings, all read-only.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Hot search words of the search page; hot "1" marks a hot one.
 */
public class HotSearchBrand extends ErrorResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * A string, so test it as "1".equals(hot), which also gives false when hot is null.
         */
        private String hot;
        private String word;
        private String url;

        public String getHot() {
            return hot;
        }

        public String getWord() {
            return word;
        }

        public String getUrl() {
            return url;
        }
    }
}
