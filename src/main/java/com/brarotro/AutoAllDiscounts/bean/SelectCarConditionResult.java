/*
 * Holds a result whose data is one DataEntity with a num string and a list of ListEntity records
 * (msrp, title, imgurl, prd_num, id). Nothing here assigns these fields; they are null until set
 * by reflection or deserialization.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SelectCarConditionResult extends ErrorResponse {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * A string, not an int. Nothing here ties it to the size of list, so the two can disagree.
         */
        private String num;
        private List<ListEntity> list;

        public String getNum() {
            return num;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {
            private String msrp;
            private String title;
            private String imgurl;
            private String prd_num;
            private String id;

            public String getMsrp() {
                return msrp;
            }

            public String getTitle() {
                return title;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getPrd_num() {
                return prd_num;
            }

            public String getId() {
                return id;
            }
        }
    }
}
