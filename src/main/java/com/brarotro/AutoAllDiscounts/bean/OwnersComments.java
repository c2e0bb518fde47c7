/*
 * Models owners' reviews of a series as a list of per-aspect scores, an overall score, a review
 * count and a list of reviews. All numbers except the per-aspect values and the like count are
 * Strings, so arithmetic needs a conversion first. Each review's zan count and click flag can be
 * changed after construction.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Owners' reviews of a series: the score per item and the reviews.
 */
public class OwnersComments extends ErrorResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        /**
         * Declared as ArrayList rather than List, so whatever assigns it must supply an ArrayList.
         */
        private ArrayList<DetailListEntity> detailList;
        /**
         * A String, unlike the double value of each aspect, so it must be parsed before any
         * comparison.
         */
        private String score;
        private String dianp_count;
        private List<DianpingEntity> dianping;

        public ArrayList<DetailListEntity> getDetailList() {
            return detailList;
        }

        public String getScore() {
            return score;
        }

        public String getDianp_count() {
            return dianp_count;
        }

        public List<DianpingEntity> getDianping() {
            return dianping;
        }

        public static class DetailListEntity implements Serializable {

            /**
             * A double, while score and dianp_count above are Strings.
             */
            private double value;
            private String txt;

            public double getValue() {
                return value;
            }

            public String getTxt() {
                return txt;
            }
        }

        public static class DianpingEntity implements Serializable {

            private String username;
            private String bad;
            private String good;
            private String prdtitle;
            private String date;
            private String price;
            private String buy_city;
            private String buy_car;
            private String actualoil;
            private int zan;
            private String avatar;
            /**
             * A boolean that defaults to false, with a setter, so a caller can record a change on
             * one review in place.
             */
            private boolean click;
            private String id;

            public String getUsername() {
                return username;
            }

            public String getBad() {
                return bad;
            }

            public String getGood() {
                return good;
            }

            public String getPrdtitle() {
                return prdtitle;
            }

            public String getDate() {
                return date;
            }

            public String getPrice() {
                return price;
            }

            public String getBuy_city() {
                return buy_city;
            }

            public String getBuy_car() {
                return buy_car;
            }

            public String getActualoil() {
                return actualoil;
            }

            public int getZan() {
                return zan;
            }

            /**
             * The class does not tie zan to click, so a caller that changes one must keep the
             * other in step itself.
             */
            public void setZan(int zan) {
                this.zan = zan;
            }

            public String getAvatar() {
                return avatar;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }

            public String getId() {
                return id;
            }
        }
    }
}
