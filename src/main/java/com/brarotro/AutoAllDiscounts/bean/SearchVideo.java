/*
 * Holds a response whose data is one DataBean with three lists: vidoInfo entries, CategoryBean
 * id/name pairs and TimeArrayBean id/name pairs. No field is written here, so each list is null
 * until set by reflection or deserialization. Getters return the stored references.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SearchVideo extends ErrorResponse {
    /**
     * A single object; check it for null before reading any of its lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<VidoInfoBean> vidoInfo;
        private List<CategoryBean> category;
        private List<TimeArrayBean> time_array;

        public List<VidoInfoBean> getVidoInfo() {
            return vidoInfo;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public List<TimeArrayBean> getTime_array() {
            return time_array;
        }

        /**
         * Same id/name shape as TimeArrayBean, yet a distinct type.
         */
        public static class CategoryBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class TimeArrayBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
