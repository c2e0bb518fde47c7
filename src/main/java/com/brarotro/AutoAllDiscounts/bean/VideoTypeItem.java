/*
 * Response model listing video types by name and id, each carrying a selection flag that the
 * caller can set.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class VideoTypeItem extends ErrorResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String id;
        /**
         * The only settable field; it starts false, so each type reads as unselected until
         * setIs_select(true) is called on it.
         */
        private boolean is_select;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }

        public boolean isIs_select() {
            return is_select;
        }
    }
}
