/*
 * Holds a response whose data is a list of DataBean records, each a flat set of six string fields
 * with no nested objects. Fields are never assigned here, so they read null until set by
 * reflection or deserialization.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SearchPic extends ErrorResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String picurl;
        private String type;
        /**
         * Kept as a string, so callers must parse it before any arithmetic.
         */
        private String msrp;
        private String catesubclass;
        private String prdid;

        public String getName() {
            return name;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getType() {
            return type;
        }

        public String getMsrp() {
            return msrp;
        }

        public String getCatesubclass() {
            return catesubclass;
        }

        public String getPrdid() {
            return prdid;
        }
    }
}
