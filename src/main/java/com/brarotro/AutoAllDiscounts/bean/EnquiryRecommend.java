package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Series recommended after an enquiry.
 */
public class EnquiryRecommend extends RBResponse {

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

            private String priceString;
            private String name;
            private String imgurl;
            private int id;

            public String getPriceString() {
                return priceString;
            }

            public String getName() {
                return name;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getId() {
                return id;
            }
        }
    }
}
