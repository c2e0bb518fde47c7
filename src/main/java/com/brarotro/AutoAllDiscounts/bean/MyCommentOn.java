/*
 * Holds an int code and a flat list of DataBean rows, each with comment text, date, subject, user
 * name and id as read-only strings.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Comments made on the user's community posts.
 */
public class MyCommentOn extends ErrorResponse {

    /**
     * Reads 0 when the answer omits it.
     */
    private int code;
    /**
     * Null when never set; check before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String comments;
        private String dt;
        private String subject;
        private String username;


        public String getComments() {
            return comments;
        }

        public String getDt() {
            return dt;
        }

        public String getSubject() {
            return subject;
        }

        public String getUsername() {
            return username;
        }


        /**
         * Declared after the getters, but it belongs to the same row as the fields above.
         */
        private String id;

        public String getId() {
            return id;
        }
    }
}
