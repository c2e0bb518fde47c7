/*
 * Holds the user's published comments. getData returns a list of DataBean entries, and each entry
 * carries its own list of ReplysBean replies, so a screen walks data, then replys, to show a
 * comment with the answers under it. None of these classes has a setter, so they only hand out
 * what was filled in when the object was built.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's published comments with the replies they got.
 */
public class MyComments1 extends RBResponse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }


    /**
     * One comment of the user. It keeps the comment text, its time as text, and the url and title
     * of the page it sits under.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String comments;
        private String dt;
        private String title;
        private String url;
        /**
         * Has no initializer, so it stays null when no replies were filled in; check it before
         * iterating.
         */
        private List<ReplysBean> replys;

        public int getId() {
            return id;
        }

        public String getComments() {
            return comments;
        }

        public String getDt() {
            return dt;
        }

        /** The title of the article or post the comment is under. */
        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public List<ReplysBean> getReplys() {
            return replys;
        }

        /**
         * One reply to the enclosing comment. It carries its own username, level, time and text,
         * with no link back to the parent comment.
         */
        public static class ReplysBean implements Serializable {

            private String username;
            private int level;
            private String dt;
            private String comments;

            public String getUsername() {
                return username;
            }

            public int getLevel() {
                return level;
            }

            public String getDt() {
                return dt;
            }

            public String getComments() {
                return comments;
            }
        }
    }
}
