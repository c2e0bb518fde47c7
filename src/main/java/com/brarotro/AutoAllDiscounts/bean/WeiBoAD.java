/*
 * Response model whose data is a list of entries, each with a name, an image url and a
 * newQueryUrl, read only through getters.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class WeiBoAD extends ErrorResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String imgUrl;
        /**
         * Kept as given; this class neither builds nor checks it.
         */
        private String newQueryUrl;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNewQueryUrl() {
            return newQueryUrl;
        }
    }
}
