package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class CarFirm extends RBResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {

            private List<SerieslistEntity> serieslist;

            public List<SerieslistEntity> getSerieslist() {
                return serieslist;
            }

            public static class SerieslistEntity implements Serializable {

                private String seriesName;
                private String msrp;
                private String imgurl;
                private String seriesId;
                private int auto_status;
                private String isNew;
                private String isTax;
                private String isPreOnline;
                private String isSubsidy;

                public String getSeriesName() {
                    return seriesName;
                }

                public String getMsrp() {
                    return msrp;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getSeriesId() {
                    return seriesId;
                }

                public int getAuto_status() {
                    return auto_status;
                }

                public String getIsNew() {
                    return isNew;
                }

                public String getIsTax() {
                    return isTax;
                }

                public String getIsPreOnline() {
                    return isPreOnline;
                }

                public String getIsSubsidy() {
                    return isSubsidy;
                }
            }
        }
    }
}
