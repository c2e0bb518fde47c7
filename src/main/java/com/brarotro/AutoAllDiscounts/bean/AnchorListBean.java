package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The list of anchors, each with a few of their articles.
 */
public class AnchorListBean extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String username;
        private String works;
        private String author_name;
        private String user_img;
        private String author_img;
        private List<ArticleListBean> article_list;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getWorks() {
            return works;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getAuthor_img() {
            return author_img;
        }

        public List<ArticleListBean> getArticle_list() {
            return article_list;
        }

        public static class ArticleListBean implements Serializable {

            private String title;
            private String thumb;
            private String article_id;

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getArticle_id() {
                return article_id;
            }
        }
    }
}
