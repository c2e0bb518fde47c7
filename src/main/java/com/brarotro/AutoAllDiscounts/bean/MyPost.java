/*
 * Holds the user's community posts as a list of DataBean entries. Each entry keeps a subject, url,
 * dateline and two counters for one post.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's community posts.
 */
public class MyPost extends ErrorResponse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String dateline;
        /**
         * Both counters are plain ints, so they read as 0 when no value was filled in, rather than
         * null.
         */
        private int replies;
        private int views;


        public String getDateline() {
            return dateline;
        }

        public int getReplies() {
            return replies;
        }

        public int getViews() {
            return views;
        }


        private String url;
        private String subject;

        public String getUrl() {
            return url;
        }

        public String getSubject() {
            return subject;
        }
    }
}
