package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Series recommended on the page after an enquiry is sent.
 */
public class EnquiryRecommend1 extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private String priceString;
        private String imgurl;
        private String id;

        public String getName() {
            return name;
        }

        public String getPriceString() {
            return priceString;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getId() {
            return id;
        }
    }
}
