/*
 * Declares a nest of types for a brand's series, but only the StopListBean branch has fields.
 * DataBean, ListBean, its SerieslistBean, RankInfoNewBean and DocBean declare none. BrandSpecifics
 * does not extend ErrorResponse and holds no data field, so an instance of it carries no values.
 * Its nested types are reached by name, for example BrandSpecifics.DataBean.StopListBean.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The groups of a brand's series that are no longer on sale.
 */
public class BrandSpecifics {

    /**
     * Declares no fields; it only groups the types nested in it.
     */
    public static class DataBean implements Serializable {

        public static class ListBean implements Serializable {

            public static class SerieslistBean implements Serializable {

                public static class RankInfoNewBean implements Serializable {

                    public static class DocBean implements Serializable {
                    }
                }
            }
        }

        public static class StopListBean implements Serializable {

            private List<SerieslistBean> serieslist;

            public List<SerieslistBean> getSerieslist() {
                return serieslist;
            }

            /**
             * This file has two classes named SerieslistBean, one under ListBean and this one
             * under StopListBean. Refer to it through StopListBean to get the type that has
             * fields.
             */
            public static class SerieslistBean implements Serializable {

                private String seriesName;
                private String msrp;
                private String attribute;
                private String auto_type;
                private String imgurl;
                private String auto_status_desc;
                /**
                 * Kept as text, like msrp, so parse it before arithmetic.
                 */
                private String reduce_price;
                private String cate_name;
                /**
                 * Each entry is a name and value pair; the list may be null.
                 */
                private List<RankInfoBean> rank_info;
                private String seriesId;

                public String getSeriesName() {
                    return seriesName;
                }

                public String getMsrp() {
                    return msrp;
                }

                public String getAttribute() {
                    return attribute;
                }

                public String getAuto_type() {
                    return auto_type;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getAuto_status_desc() {
                    return auto_status_desc;
                }

                public String getReduce_price() {
                    return reduce_price;
                }

                public String getCate_name() {
                    return cate_name;
                }

                public List<RankInfoBean> getRank_info() {
                    return rank_info;
                }

                public String getSeriesId() {
                    return seriesId;
                }

                /**
                 * Distinct from RankInfoNewBean under ListBean.SerieslistBean, and not
                 * interchangeable with it.
                 */
                public static class RankInfoBean implements Serializable {

                    private String rank_item;
                    private String rank_value;

                    public String getRank_item() {
                        return rank_item;
                    }

                    public String getRank_value() {
                        return rank_value;
                    }
                }
            }
        }
    }
}
