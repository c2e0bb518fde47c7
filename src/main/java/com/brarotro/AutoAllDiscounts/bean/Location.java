package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The city the server locates the device in: names and numeric ids of province and city.
 */
public class Location extends ErrorResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String cityname;
        private String provincename;
        private int province;
        private int city;

        public String getCityname() {
            return cityname;
        }

        public String getProvincename() {
            return provincename;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }
    }
}
