/*
 * Holds a user's entries as DataBean rows, next to the inherited error object. Each row carries
 * strings for the title, link, id, date, comment texts, reply target, story and bbs ids and type,
 * plus the ints zan_num, plnum, is_zan and share_num. Only zan_num, is_zan and share_num have
 * setters, so only those can change after a row is built.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The posts and comments of a user.
 */
public class HisPersonalList extends ErrorResponse {

    /**
     * Null when never set; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String url;
        private String id;
        /**
         * Ints read 0 when omitted, so a 0 cannot be told apart from a missing value.
         */
        private int zan_num;
        private int plnum;
        private int is_zan;
        private String dt;
        private String comments;
        private String to_username;
        private String to_comments;


        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getId() {
            return id;
        }

        public int getZan_num() {
            return zan_num;
        }

        public int getPlnum() {
            return plnum;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public String getDt() {
            return dt;
        }

        public String getComments() {
            return comments;
        }

        public String getTo_username() {
            return to_username;
        }

        public String getTo_comments() {
            return to_comments;
        }

        /**
         * Reads share_num, which is declared further down; Java resolves fields across the whole
         * class, so the order does no harm.
         */
        public int getShare_num() {
            return share_num;
        }

        /**
         * zan_num and is_zan have separate setters, and neither setter touches the other field, so
         * a caller that changes one must update the other itself.
         */
        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }


        /**
         * Declared after the methods, but these are ordinary fields of the same row.
         */
        private String story_type;
        private String story_id;
        private String bbs_pid;
        private int share_num;
        private String type;

        public String getStory_type() {
            return story_type;
        }

        public String getStory_id() {
            return story_id;
        }

        public String getBbs_pid() {
            return bbs_pid;
        }

        public void setShare_num(int share_num) {
            this.share_num = share_num;
        }

        public String getType() {
            return type;
        }
    }
}
