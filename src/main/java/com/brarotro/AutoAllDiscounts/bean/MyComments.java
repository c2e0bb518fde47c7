package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's car reviews; ischecked is "yes" when published, "no" when refused, else under review.
 */
public class MyComments extends ErrorResponse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String url;
        private String title;
        private String ischecked;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getIschecked() {
            return ischecked;
        }
    }
}
