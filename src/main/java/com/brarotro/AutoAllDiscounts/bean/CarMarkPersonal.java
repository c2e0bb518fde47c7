package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A car-mark author's profile.
 */
public class CarMarkPersonal extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String username;
        private String work_count;
        private String note;
        private String user_img;
        private String desc;
        private int is_focus;
        private List<ListBean> list;

        public String getUsername() {
            return username;
        }

        public String getWork_count() {
            return work_count;
        }

        public String getNote() {
            return note;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getDesc() {
            return desc;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String type;
            private String name;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }
        }
    }
}
