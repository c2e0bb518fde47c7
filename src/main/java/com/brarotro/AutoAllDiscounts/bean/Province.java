/*
 * Wraps the province list as DataEntity rows, each holding two read-only strings.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The provinces, each with its id (value) and name (txt).
 */
public class Province extends ErrorResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        /**
         * value is a String, so matching a province by id uses equals. On a row with no value,
         * value.equals(...) throws, while "x".equals(value) returns false.
         */
        private String value;
        private String txt;

        public String getValue() {
            return value;
        }

        public String getTxt() {
            return txt;
        }
    }
}
