/*
 * Carries a list of DataEntity rows whose title, id and msrp are all strings and read-only here.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The models of a series (id and title).
 */
public class PrdList extends ErrorResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String title;
        /**
         * id is a String, so compare it with equals rather than ==; two parsed "12" values are
         * equal but need not be the same object.
         */
        private String id;
        private String msrp;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getMsrp() {
            return msrp;
        }
    }
}
