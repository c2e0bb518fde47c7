/*
 * Holds a result whose data is one DataEntity whose carList holds CarListEntity records of eight
 * strings each: title, city and province names, licenseyear, mile, price, imgurl and url. No field
 * is set here, so everything is null until set by reflection or deserialization. Getters return
 * the stored references.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SelectCarUsedResult extends ErrorResponse {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<CarListEntity> carList;

        public List<CarListEntity> getCarList() {
            return carList;
        }

        public static class CarListEntity implements Serializable {
            private String title;
            private String cityNameC;
            private String provinceNameC;
            private String licenseyear;
            /**
             * mile, price and licenseyear are strings, so callers must parse them before comparing
             * or sorting and must handle null or non-numeric text.
             */
            private String mile;
            private String price;
            private String imgurl;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getCityNameC() {
                return cityNameC;
            }

            public String getProvinceNameC() {
                return provinceNameC;
            }

            public String getLicenseyear() {
                return licenseyear;
            }

            public String getMile() {
                return mile;
            }

            public String getPrice() {
                return price;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
