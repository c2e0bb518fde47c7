/*
 * Holds a news search response whose top-level data is a DataBeanX with three lists: CategoryBean
 * and TimeArrayBean id/name pairs, and DataBean articles that may each carry a nested DetailBean.
 * DataBeanX has its own field named data, so reaching the article list takes two calls,
 * getData().getData(). Nothing here assigns any field, so values stay null until set by reflection
 * or deserialization, and each getter returns the stored reference.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SearchNews1 extends RBResponse {

    /**
     * An object holding three lists, not a list itself like the data field of several sibling
     * responses.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * CategoryBean and TimeArrayBean have the same id/name shape but are separate types, so a list
     * of one cannot be passed where the other is expected.
     */
    public static class DataBeanX implements Serializable {
        private List<CategoryBean> category;
        private List<TimeArrayBean> time_array;
        private List<DataBean> data;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public List<TimeArrayBean> getTime_array() {
            return time_array;
        }

        public List<DataBean> getData() {
            return data;
        }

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

        public static class DataBean implements Serializable {
            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            /**
             * These fields belong to the same article as id and url. story_date and plnum are
             * strings, so any date or number use needs parsing by the caller.
             */
            private String title_pic1;
            private String author;
            private String title;
            private String story_date;
            private DetailBean detail;
            private String plnum;

            public String getTitle_pic1() {
                return title_pic1;
            }

            public String getAuthor() {
                return author;
            }

            public String getTitle() {
                return title;
            }

            public String getStory_date() {
                return story_date;
            }

            public DetailBean getDetail() {
                return detail;
            }

            public String getPlnum() {
                return plnum;
            }

            public static class DetailBean implements Serializable {
                private String name;
                private String id;

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
