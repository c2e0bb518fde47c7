package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cities of a province.
 */
public class City extends RBResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String cityID;
        private String cityNameC;

        public String getCityID() {
            return cityID;
        }

        public String getCityNameC() {
            return cityNameC;
        }
    }
}
