package com.brarotro.AutoAllDiscounts.bean;

import com.brarotro.AutoAllDiscounts.ui.view.suspension.ISuspensionInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The series of a maker, grouped by brand.
 */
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

        public static class ListEntity implements Serializable, ISuspensionInterface {

            private String brandname;
            private ArrayList<SerieslistEntity> serieslist;

            public String getBrandname() {
                return brandname;
            }

            public ArrayList<SerieslistEntity> getSerieslist() {
                return serieslist;
            }

            /** The brand is the group header of its row. */
            @Override
            public String getSuspensionTag() {
                return brandname;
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
