package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The article whose title, author, text and comment count DrawPictureUtil draws into a long picture.
 */
public class Info implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String author;
        private String content;
        private int comment_count;
        private String title;

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getTitle() {
            return title;
        }
    }
}
