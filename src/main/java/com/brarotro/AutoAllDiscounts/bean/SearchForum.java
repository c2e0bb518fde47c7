package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class SearchForum implements Serializable {
    public static class DataBean implements Serializable {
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

        public static class PostInfoBean implements Serializable {
            private String subject;
            private String name;
            private String thumb;
            private String dateline;

            public String getSubject() {
                return subject;
            }

            public String getName() {
                return name;
            }

            public String getThumb() {
                return thumb;
            }

            public String getDateline() {
                return dateline;
            }
        }
    }
}
