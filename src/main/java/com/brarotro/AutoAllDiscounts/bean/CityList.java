/*
 * Groups City.DataEntity entries under one letter per DataBean, reusing the flat list's entry
 * type; the outer class holds no fields of its own.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cities grouped by first letter.
 */
public class CityList {

    public static class DataBean implements Serializable {

        private List<City.DataEntity> list;
        private String letter;

        public List<City.DataEntity> getList() {
            return list;
        }

        public String getLetter() {
            return letter;
        }
    }
}
