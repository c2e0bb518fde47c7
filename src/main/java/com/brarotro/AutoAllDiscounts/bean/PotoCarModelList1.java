/*
 * Nests models three levels deep under data. prdlist holds titled PrdlistBean groups, each of
 * those holds ListBeanX subgroups keyed by prdstyle, and each subgroup holds ListBean models with
 * an int id and string title, msrp, price, dangwei and gearbox; series_name sits beside prdlist.
 * The model in the first group, second style, third row is
 * getData().getPrdlist().get(0).getList().get(1).getList().get(2).
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The models of a series in titled groups, each split by style, for the picture pages.
 */
public class PotoCarModelList1 extends ErrorResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<PrdlistBean> prdlist;
        private String series_name;

        public List<PrdlistBean> getPrdlist() {
            return prdlist;
        }

        public String getSeries_name() {
            return series_name;
        }

        public static class PrdlistBean implements Serializable {

            private String title;
            private List<ListBeanX> list;

            public String getTitle() {
                return title;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            /**
             * Here ListBeanX is a style subgroup, not a model as it is in PotoCarModelList; the
             * model type is ListBean, one level down.
             */
            public static class ListBeanX implements Serializable {

                private String prdstyle;
                private List<ListBean> list;

                public String getPrdstyle() {
                    return prdstyle;
                }

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * Has the same fields as PotoCarModelList's ListBeanX but is a distinct type, so a
                 * list of one cannot be passed where a list of the other is expected.
                 */
                public static class ListBean implements Serializable {

                    private int id;
                    private String title;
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
}
