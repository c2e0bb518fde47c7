package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A model's detail page.
 */
public class CarModelSpecifis extends RBResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private PrdinfoBean prdinfo;

        public PrdinfoBean getPrdinfo() {
            return prdinfo;
        }

        public static class PrdinfoBean implements Serializable {

            private String titleimg;
            private String title;
            private String minprice;
            private String auto_type;
            private String pailiang;
            private String gearbox;
            private String msrp;
            private int is_focus;
            private List<String> colors;
            private String queryurl;
            private String paramurl;

            public String getTitleimg() {
                return titleimg;
            }

            public String getTitle() {
                return title;
            }

            public String getMinprice() {
                return minprice;
            }

            public String getAuto_type() {
                return auto_type;
            }

            public String getPailiang() {
                return pailiang;
            }

            public String getGearbox() {
                return gearbox;
            }

            public String getMsrp() {
                return msrp;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public List<String> getColors() {
                return colors;
            }

            public String getQueryurl() {
                return queryurl;
            }

            public String getParamurl() {
                return paramurl;
            }
        }
    }
}
