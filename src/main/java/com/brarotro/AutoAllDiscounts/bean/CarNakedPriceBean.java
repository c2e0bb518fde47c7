package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The bare prices of a series' models, in groups.
 */
public class CarNakedPriceBean extends RBResponse {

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
            private String msrp;
            private String id;
            private String this_lowest_price;
            private String all_lowest_price;

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getId() {
                return id;
            }

            public String getThis_lowest_price() {
                return this_lowest_price;
            }

            public String getAll_lowest_price() {
                return all_lowest_price;
            }
        }
    }
}
