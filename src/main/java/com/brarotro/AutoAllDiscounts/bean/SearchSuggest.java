/*
 * Holds a response whose data is a list of DataBean entries with id, name, msrp and auto_status
 * strings. Nothing here sets them, so each is null until set by reflection or deserialization.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SearchSuggest extends ErrorResponse {
    /**
     * The qualified name refers to the same nested DataBean declared below.
     */
    private List<SearchSuggest.DataBean> data;

    public List<SearchSuggest.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String msrp;
        private String auto_status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMsrp() {
            return msrp;
        }

        public String getAuto_status() {
            return auto_status;
        }
    }
}
