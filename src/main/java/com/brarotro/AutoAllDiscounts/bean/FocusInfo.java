package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * Whether the user follows someone.
 */
public class FocusInfo extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String is_focus;
        private int is_myself;
        private int is_ding;
        private String ding;

        public String getIs_focus() {
            return is_focus;
        }

        public int getIs_myself() {
            return is_myself;
        }

        public int getIs_ding() {
            return is_ding;
        }

        public String getDing() {
            return ding;
        }
    }
}
