package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The series found for the chosen conditions, and their number.
 */
public class ConditionResult extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int num;
        private List<ListBean> list;

        public int getNum() {
            return num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String msrp;
            private String reduce_price;
            private String seriesName;
            private String imgurl;
            private String attribute;
            private String auto_type;
            private String prd_count;
            private List<RankInfoBean> rank_info;
            private int isNew;
            private int isSubsidy;
            private int isPreOnline;
            private String seriesId;

            public String getMsrp() {
                return msrp;
            }

            public String getReduce_price() {
                return reduce_price;
            }

            public String getSeriesName() {
                return seriesName;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getAttribute() {
                return attribute;
            }

            public String getAuto_type() {
                return auto_type;
            }

            public String getPrd_count() {
                return prd_count;
            }

            public List<RankInfoBean> getRank_info() {
                return rank_info;
            }

            public int getIsNew() {
                return isNew;
            }

            public int getIsSubsidy() {
                return isSubsidy;
            }

            public int getIsPreOnline() {
                return isPreOnline;
            }

            public String getSeriesId() {
                return seriesId;
            }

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
