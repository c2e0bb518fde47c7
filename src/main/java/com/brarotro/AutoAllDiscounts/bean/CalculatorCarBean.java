package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The price and data of the model the calculator works on.
 */
public class CalculatorCarBean extends RBResponse {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {

        private InfoData info;

        public InfoData getInfo() {
            return info;
        }

        public static class InfoData implements Serializable {

            private int importX;
            private String price;
            private int seat;
            private double pl;
            private int reduce_money;
            private String series_name;
            private String series_id;
            private String name;
            private String money;
            private String series_img;

            public int getImportX() {
                return importX;
            }

            public String getPrice() {
                return price;
            }

            public int getSeat() {
                return seat;
            }

            public double getPl() {
                return pl;
            }

            public int getReduce_money() {
                return reduce_money;
            }

            public String getSeries_name() {
                return series_name;
            }

            public String getSeries_id() {
                return series_id;
            }

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getSeries_img() {
                return series_img;
            }
        }
    }
}
