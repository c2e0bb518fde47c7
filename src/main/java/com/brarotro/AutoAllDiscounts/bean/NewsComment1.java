/*
 * Models a comment response as a status code plus a DataBean holding totals, a regular comment
 * list and a hot comment list, where every comment carries its own list of replies. Regular and
 * hot comments are separate types, and each has its own nested reply type, so the two reply types
 * cannot be used in place of each other. Most values can only be read through getters. The
 * writable ones are the ding and isding pairs on comments and replies, and every field of a
 * regular comment's reply. A caller changes these in place on the objects that getData returns.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The comments of an article or video: latest and hot ones with their replies.
 */
public class NewsComment1 extends ErrorResponse {

    /**
     * Being an int, it reads 0 when no value was ever assigned, so 0 cannot tell a real code from
     * a missing one.
     */
    private int code;
    /**
     * Stays null until assigned, so a chain such as getData().getList() needs a null check on
     * getData() first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable, so a whole page of comments, with its nested lists, can go through Java
     * serialization as long as each list and element is serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * Kept apart from list and hot, so it need not equal the size of either list, e.g. a total
         * of 120 with a list of 20.
         */
        private int totalNum;
        private int zan;
        /**
         * Null when never assigned and possibly empty otherwise, so callers should check for both
         * before indexing.
         */
        private List<ListBean> list;
        private List<HotBean> hot;

        public int getTotalNum() {
            return totalNum;
        }

        public int getZan() {
            return zan;
        }

        /**
         * Returns the field itself rather than a copy, so adding to or removing from the result
         * changes this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        /**
         * One regular comment and its replies. Its reply type is ListBean.ReplysBean, which
         * differs from the type used under HotBean.
         */
        public static class ListBean implements Serializable {

            private List<ReplysBean> replys;
            private int id;
            private String username;
            private String dt;
            private String comments;
            /**
             * Paired with isding below; both have setters so a caller can update one comment in
             * place without rebuilding the list.
             */
            private int ding;
            private String user_img_url;
            private int isding;
            /**
             * A String here, while the replies nested in this class store userid as an int, so
             * comparing a comment's author with a reply's author needs a conversion.
             */
            private String userid;
            private String type;

            public List<ReplysBean> getReplys() {
                return replys;
            }

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getDt() {
                return dt;
            }

            public String getComments() {
                return comments;
            }

            public int getDing() {
                return ding;
            }

            /**
             * The class does not tie ding and isding together, so a caller that changes one must
             * change the other itself if the two are meant to agree.
             */
            public void setDing(int ding) {
                this.ding = ding;
            }

            public String getUser_img_url() {
                return user_img_url;
            }

            public int getIsding() {
                return isding;
            }

            public void setIsding(int isding) {
                this.isding = isding;
            }

            public String getUserid() {
                return userid;
            }

            public String getType() {
                return type;
            }

            /**
             * Unlike the other reply type, every field here has a setter, so a reply can be built
             * or edited field by field after construction.
             */
            public static class ReplysBean implements Serializable {

                private String comments;
                private String dt;
                private int id;
                /**
                 * An int, unlike the String userid of its parent comment and of HotBean's replies.
                 */
                private int userid;
                /**
                 * Unlike the comment types, replies also carry to_username next to username.
                 */
                private String to_username;
                private String username;
                private int ding;
                private int isding;
                private String type;

                public String getComments() {
                    return comments;
                }

                public void setComments(String comments) {
                    this.comments = comments;
                }

                public String getDt() {
                    return dt;
                }

                public void setDt(String dt) {
                    this.dt = dt;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getUserid() {
                    return userid;
                }

                public void setUserid(int userid) {
                    this.userid = userid;
                }

                public String getTo_username() {
                    return to_username;
                }

                public void setTo_username(String to_username) {
                    this.to_username = to_username;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public int getDing() {
                    return ding;
                }

                public void setDing(int ding) {
                    this.ding = ding;
                }

                public int getIsding() {
                    return isding;
                }

                public void setIsding(int isding) {
                    this.isding = isding;
                }

                public String getType() {
                    return type;
                }
            }
        }

        /**
         * Holds the same fields as ListBean in a different order but is a separate type, so a
         * HotBean cannot be passed where a ListBean is expected, and code handling both lists must
         * handle each type.
         */
        public static class HotBean implements Serializable {

            private String username;
            private String dt;
            private int ding;
            private String user_img_url;
            private int id;
            private List<ReplysBean> replys;
            private int isding;
            private String comments;
            /**
             * A String, matching the userid of this class's own reply type.
             */
            private String userid;
            private String type;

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

            public String getUser_img_url() {
                return user_img_url;
            }

            public int getId() {
                return id;
            }

            public List<ReplysBean> getReplys() {
                return replys;
            }

            public int getIsding() {
                return isding;
            }

            public void setIsding(int isding) {
                this.isding = isding;
            }

            public String getComments() {
                return comments;
            }

            public String getUserid() {
                return userid;
            }

            public String getType() {
                return type;
            }

            /**
             * A separate type from ListBean.ReplysBean. Its userid is a String, and only ding and
             * isding can be changed after construction.
             */
            public static class ReplysBean implements Serializable {

                private String username;
                private String dt;
                private int ding;
                private String userid;
                private int isding;
                private String type;
                private int id;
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

                public String getType() {
                    return type;
                }

                public int getId() {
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
}
