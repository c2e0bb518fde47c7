/*
 * Response whose data block holds an int update field, a version string and a wgtUrl string, all
 * read-only.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class TinkerInfo extends ErrorResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int rather than a boolean, so callers compare it against specific values.
         */
        private int update;
        private String version;
        private String wgtUrl;

        public int getUpdate() {
            return update;
        }

        public String getVersion() {
            return version;
        }

        public String getWgtUrl() {
            return wgtUrl;
        }
    }
}
