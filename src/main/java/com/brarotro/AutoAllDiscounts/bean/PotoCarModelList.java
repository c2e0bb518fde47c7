/*
 * Holds one data object with two lists, prdlist and prdlist_stop, of the same group type. Each
 * group has a prdstyle string and a list of ListBeanX models, each with an int id and string
 * title, msrp, price, dangwei and gearbox. Reaching one model takes three steps, e.g.
 * getData().getPrdlist().get(0).getList().get(2).
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The models of a series grouped by style (on sale and stopped), for the picture pages.
 */
public class PotoCarModelList extends ErrorResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Both lists use PrdlistStopBean, so code written for one list works unchanged on the
         * other.
         */
        private List<PrdlistStopBean> prdlist_stop;
        private List<PrdlistStopBean> prdlist;

        public List<PrdlistStopBean> getPrdlist_stop() {
            return prdlist_stop;
        }

        public List<PrdlistStopBean> getPrdlist() {
            return prdlist;
        }

        public static class PrdlistStopBean implements Serializable {

            private String prdstyle;
            private List<ListBeanX> list;

            public String getPrdstyle() {
                return prdstyle;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public static class ListBeanX implements Serializable {

                /**
                 * id reads 0 when unset, which a caller cannot tell apart from a real id of 0.
                 */
                private int id;
                private String title;
                /**
                 * msrp and price are separate Strings that are not parsed here, so the difference
                 * between them needs both converted first.
                 */
                private String msrp;
                private String price;
                private String dangwei;
                private String gearbox;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getMsrp() {
                    return msrp;
                }

                public String getPrice() {
                    return price;
                }

                public String getDangwei() {
                    return dangwei;
                }

                public String getGearbox() {
                    return gearbox;
                }
            }
        }
    }
}
