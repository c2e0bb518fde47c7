package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A brand's page: its categories, each with its series.
 */
public class BrandPresentationBean extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private String signdesp;
        private String img;
        private List<ListBean> list;
        private String id;

        public String getName() {
            return name;
        }

        public String getSigndesp() {
            return signdesp;
        }

        public String getImg() {
            return img;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getId() {
            return id;
        }

        public static class ListBean implements Serializable {

            private String brandname;
            private String totalNum;
            private String img;
            private List<SerieslistBean> serieslist;

            public String getBrandname() {
                return brandname;
            }

            public String getTotalNum() {
                return totalNum;
            }

            public String getImg() {
                return img;
            }

            public List<SerieslistBean> getSerieslist() {
                return serieslist;
            }

            public static class SerieslistBean implements Serializable {

                private String seriesName;
                private String seriesId;
                private String msrp;
                private String imgurl;

                public String getSeriesName() {
                    return seriesName;
                }

                public String getSeriesId() {
                    return seriesId;
                }

                public String getMsrp() {
                    return msrp;
                }

                public String getImgurl() {
                    return imgurl;
                }
            }
        }
    }
}
