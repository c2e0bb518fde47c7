package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class HotSearchBrand extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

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
