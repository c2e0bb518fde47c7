package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class SearchNews1 implements Serializable {
    public static class DataBeanX implements Serializable {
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
