package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The resale values of a model by year.
 */
public class HedgeRatioBean extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<CarHedgeRatioBean> data;
        private String number;
        private String year;

        public List<CarHedgeRatioBean> getData() {
            return data;
        }

        public String getNumber() {
            return number;
        }

        public String getYear() {
            return year;
        }
    }
}
