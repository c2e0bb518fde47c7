/*
 * Holds one data object with a category list (name, id, count per category), a separate catecount,
 * and a flat piclist of pictures. Each picture gives an imgurl, urls, full_name, prdid and an int
 * pic_sort.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a series or model, by category.
 */
public class PhotoData1 extends ErrorResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<CategorylistBean> categorylist;
        /**
         * catecount is taken as given, and nothing here keeps it equal to categorylist.size(), so
         * a count shown from one may differ from the other.
         */
        private int catecount;
        /**
         * Declared as the concrete ArrayList, so callers get an ArrayList without copying where an
         * API requires ArrayList rather than List.
         */
        private ArrayList<PiclistBean> piclist;

        public List<CategorylistBean> getCategorylist() {
            return categorylist;
        }

        public int getCatecount() {
            return catecount;
        }

        public ArrayList<PiclistBean> getPiclist() {
            return piclist;
        }

        public static class CategorylistBean implements Serializable {

            private int count;
            private String name;
            private int id;

            public int getCount() {
                return count;
            }

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }
        }

        public static class PiclistBean implements Serializable {

            /**
             * pic_sort is an int that reads 0 when absent, and nothing in this class sorts piclist
             * by it.
             */
            private int pic_sort;
            private String imgurl;
            private String urls;
            private String full_name;
            private String prdid;

            public int getPic_sort() {
                return pic_sort;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getUrls() {
                return urls;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getPrdid() {
                return prdid;
            }
        }
    }
}
