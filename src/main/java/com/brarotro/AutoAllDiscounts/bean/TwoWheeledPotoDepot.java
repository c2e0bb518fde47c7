/*
 * Response model for a picture collection, adding a data object to ErrorResponse's members.
 * DataData pairs a list of CateData categories with a Pic_ListData block; each category has a
 * name, a pic_class_id and a count, and the block holds the PicListData entries and a separate
 * totalnum. All fields are read through getters only.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TwoWheeledPotoDepot extends ErrorResponse {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        /**
         * Declared as ArrayList rather than List, so callers get the concrete type and its methods
         * without a cast; it may be null.
         */
        private ArrayList<CateData> cate;
        private Pic_ListData pic_list;

        public ArrayList<CateData> getCate() {
            return cate;
        }

        public Pic_ListData getPic_list() {
            return pic_list;
        }

        public static class Pic_ListData implements Serializable {
            private ArrayList<PicListData> picList;
            /**
             * Stored apart from picList, so it need not equal picList.size(); nothing here keeps
             * the two in step, so a list of 20 entries can sit beside a totalnum of 135.
             */
            private int totalnum;

            public ArrayList<PicListData> getPicList() {
                return picList;
            }

            public int getTotalnum() {
                return totalnum;
            }

            public static class PicListData implements Serializable {
                private String imgurl;
                /**
                 * Stored only; nothing in this class orders picList by it.
                 */
                private int sort;
                private String name;
                private String prd_id;

                public String getImgurl() {
                    return imgurl;
                }

                public int getSort() {
                    return sort;
                }

                public String getName() {
                    return name;
                }

                public String getPrd_id() {
                    return prd_id;
                }
            }
        }

        public static class CateData implements Serializable {
            private String name;
            private String pic_class_id;
            /**
             * An int count per category that this class does not check against any list.
             */
            private int num;

            public String getName() {
                return name;
            }

            public String getPic_class_id() {
                return pic_class_id;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
