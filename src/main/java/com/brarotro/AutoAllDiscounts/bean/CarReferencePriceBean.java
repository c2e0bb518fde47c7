package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The reference prices of a series' models, in groups, with their required costs.
 */
public class CarReferencePriceBean extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String prdstyle;
        private List<ListBean> list;

        public String getPrdstyle() {
            return prdstyle;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String name;
            private String id;
            private ArrayList<BiyaoPriceBean> biyao_price;
            private ArrayList<BiyaoPriceBean> baoxian_price;
            private String msrp;
            private String all;
            private String seller_price;
            private String biyao_price_all;
            private String baoxian_price_all;
            private String chepai_price_all;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public ArrayList<BiyaoPriceBean> getBiyao_price() {
                return biyao_price;
            }

            public ArrayList<BiyaoPriceBean> getBaoxian_price() {
                return baoxian_price;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getAll() {
                return all;
            }

            public String getSeller_price() {
                return seller_price;
            }

            public String getBiyao_price_all() {
                return biyao_price_all;
            }

            public String getBaoxian_price_all() {
                return baoxian_price_all;
            }

            public String getChepai_price_all() {
                return chepai_price_all;
            }

            public static class BiyaoPriceBean implements Serializable {

                private String title;
                private String value;

                public String getTitle() {
                    return title;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
