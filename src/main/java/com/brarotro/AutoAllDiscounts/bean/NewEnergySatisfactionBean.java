/*
 * Holds a ranking of new-energy cars. getData returns DataDTO rows, and each row carries sale and
 * share figures, a picture, an optional AdBean and identifiers for the car. A row can also hold a
 * list of NewEnergySatisfactionDetailsBean.DataDTO, which ties this ranking to the details bean.
 * That list and expandOrFold are the only fields that can be changed after the row exists.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ranking of new-energy cars by owner satisfaction.
 */
public class NewEnergySatisfactionBean extends ErrorResponse {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private String id;
        /**
         * Uses the details bean's DataDTO type, not this file's own DataDTO; the two share a
         * simple name but are different classes.
         */
        private List<NewEnergySatisfactionDetailsBean.DataDTO> data;
        private String name;
        private String overall_satisfaction;
        private String satisfaction_mom;
        /**
         * From here to share_mom every value, including ones that look numeric, is a String, so
         * sorting or arithmetic needs parsing by the caller.
         */
        private String minmsrp;
        private String auto_type;
        private String dian_hao;
        private String yuan;
        private String diandongji_ml;
        private String xuhanglicheng;
        private String k_chongdian;
        private String m_chongdian;
        private String year;
        private String sale;
        private String sale_yoy;
        private String share;
        private String share_mom;
        private String imgurl;
        /**
         * Optional banner attached to this row, with a url and an img. It is null when no ad was
         * filled in.
         */
        private AdBean ad;
        /**
         * Starts as false and has no link to data; code that folds or unfolds the row must set it
         * itself.
         */
        private boolean expandOrFold;
        /**
         * product_id and series_id are separate String identifiers, kept apart from the row's own
         * id.
         */
        private String product_id;
        private String product_name;
        private String series_id;

        public String getId() {
            return id;
        }

        public List<NewEnergySatisfactionDetailsBean.DataDTO> getData() {
            return data;
        }

        /**
         * Replaces the whole list reference without copying it, so later changes to the passed
         * list show through this row.
         */
        public void setData(List<NewEnergySatisfactionDetailsBean.DataDTO> data) {
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public String getOverall_satisfaction() {
            return overall_satisfaction;
        }

        public String getSatisfaction_mom() {
            return satisfaction_mom;
        }

        public String getMinmsrp() {
            return minmsrp;
        }

        public String getAuto_type() {
            return auto_type;
        }

        public String getDian_hao() {
            return dian_hao;
        }

        public String getYuan() {
            return yuan;
        }

        public String getDiandongji_ml() {
            return diandongji_ml;
        }

        public String getXuhanglicheng() {
            return xuhanglicheng;
        }

        public String getK_chongdian() {
            return k_chongdian;
        }

        public String getM_chongdian() {
            return m_chongdian;
        }

        public String getYear() {
            return year;
        }

        public String getSale() {
            return sale;
        }

        public String getSale_yoy() {
            return sale_yoy;
        }

        public String getShare() {
            return share;
        }

        public String getShare_mom() {
            return share_mom;
        }

        public String getImgurl() {
            return imgurl;
        }

        public AdBean getAd() {
            return ad;
        }

        public boolean isExpandOrFold() {
            return expandOrFold;
        }

        /**
         * Only stores the flag; nothing here changes data or any other field when it flips.
         */
        public void setExpandOrFold(boolean expandOrFold) {
            this.expandOrFold = expandOrFold;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getSeries_id() {
            return series_id;
        }

        /**
         * A Serializable pair of url and img, nested so it travels with the row when the row is
         * serialized.
         */
        public static class AdBean implements Serializable {

            private String url;
            private String img;

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
