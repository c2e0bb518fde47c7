package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The data drawn on the share picture of a series or model.
 */
public class CarSeriesModelShareInfo extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ImpressBean> impress;
        private String catesubclass_name;
        private String name;
        private String msrp;
        private List<String> color;

        public List<ImpressBean> getImpress() {
            return impress;
        }

        public String getCatesubclass_name() {
            return catesubclass_name;
        }

        public String getName() {
            return name;
        }

        public String getMsrp() {
            return msrp;
        }

        public List<String> getColor() {
            return color;
        }

        public static class ImpressBean implements Serializable {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
