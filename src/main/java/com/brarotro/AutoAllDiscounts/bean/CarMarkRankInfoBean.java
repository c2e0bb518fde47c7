package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A car-mark ranking: its keys and its authors.
 */
public class CarMarkRankInfoBean extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        private List<KeysBean> keys;

        public List<ListBean> getList() {
            return list;
        }

        public List<KeysBean> getKeys() {
            return keys;
        }

        public static class KeysBean implements Serializable {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        public static class ListBean implements Serializable {

            private String id;
            private int is_focus;
            private String username;
            private String index;
            private String photo;

            public String getId() {
                return id;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }

            public String getUsername() {
                return username;
            }

            public String getIndex() {
                return index;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
