/*
 * Holds upcoming new cars grouped by month. Each DataBean carries a month label, a status flag the
 * UI can set, and a list of ListBean cars with day, name, price, type, image and tag values.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * New cars coming to the market, grouped by month.
 */
public class NewVehicle extends ErrorResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * The only field of DataBean with a setter. It starts as false and is independent of list
         * and month.
         */
        private boolean status;
        private List<ListBean> list;
        private String month;

        public boolean isStatus() {
            return status;
        }

        /**
         * Only stores the value; it does not touch list.
         */
        public void setStatus(boolean status) {
            this.status = status;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getMonth() {
            return month;
        }

        public static class ListBean implements Serializable {

            /**
             * day holds the day part only; the month comes from the enclosing DataBean, so both
             * are needed to place a car on a date.
             */
            private String day;
            private String name;
            private String catesubclass;
            /**
             * price is a String, so it must be parsed before any numeric use.
             */
            private String price;
            private String auto_type;
            private String img;
            private String tag_name;
            private String cate_name;
            /**
             * The one int field of ListBean, so it reads 0 when unset, while the String fields
             * read null.
             */
            private int auto_status;

            public String getDay() {
                return day;
            }

            public String getName() {
                return name;
            }

            public String getCatesubclass() {
                return catesubclass;
            }

            public String getPrice() {
                return price;
            }

            public String getAuto_type() {
                return auto_type;
            }

            public String getImg() {
                return img;
            }

            public String getTag_name() {
                return tag_name;
            }

            public String getCate_name() {
                return cate_name;
            }

            public int getAuto_status() {
                return auto_status;
            }
        }
    }
}
