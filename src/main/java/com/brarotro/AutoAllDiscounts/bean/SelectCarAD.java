/*
 * Holds a response whose data is a list of DataBean pairs of link_url and img strings, both null
 * until set by reflection or deserialization.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SelectCarAD extends ErrorResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String link_url;
        private String img;

        public String getLink_url() {
            return link_url;
        }

        public String getImg() {
            return img;
        }
    }
}
