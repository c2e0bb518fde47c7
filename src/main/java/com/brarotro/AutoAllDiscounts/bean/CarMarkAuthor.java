package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Authors of the car-mark channel and whether the user follows them.
 */
public class CarMarkAuthor extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String username;
        private String summary;
        private String user_img;
        private int is_focus;
        private String id;

        public String getUsername() {
            return username;
        }

        public String getSummary() {
            return summary;
        }

        public String getUser_img() {
            return user_img;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public void setIs_focus(int is_focus) {
            this.is_focus = is_focus;
        }

        public String getId() {
            return id;
        }
    }
}
