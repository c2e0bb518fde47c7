package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment with its replies.
 */
public class CommentInfo extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ReplysBean> replys;
        private String username;
        private String comments;
        private String dt;
        private String ding;
        private String u_member_url;
        private String user_img_url;
        private int id;

        public List<ReplysBean> getReplys() {
            return replys;
        }

        public String getUsername() {
            return username;
        }

        public String getComments() {
            return comments;
        }

        public String getDt() {
            return dt;
        }

        public String getDing() {
            return ding;
        }

        public String getU_member_url() {
            return u_member_url;
        }

        public String getUser_img_url() {
            return user_img_url;
        }

        public int getId() {
            return id;
        }

        public static class ReplysBean implements Serializable {

            private String username;
            private String dt;
            private int ding;
            private String userid;
            private int isding;
            private String id;
            private String comments;
            private String to_username;

            public String getUsername() {
                return username;
            }

            public String getDt() {
                return dt;
            }

            public int getDing() {
                return ding;
            }

            public void setDing(int ding) {
                this.ding = ding;
            }

            public String getUserid() {
                return userid;
            }

            public int getIsding() {
                return isding;
            }

            public void setIsding(int isding) {
                this.isding = isding;
            }

            public String getId() {
                return id;
            }

            public String getComments() {
                return comments;
            }

            public String getTo_username() {
                return to_username;
            }
        }
    }
}
