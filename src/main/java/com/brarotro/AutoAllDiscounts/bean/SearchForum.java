/*
 * Holds a response whose data is a single DataBean carrying two lists: TimeArrayBean id/name pairs
 * and PostInfoBean records of url, subject, name, thumb and dateline strings. No field is written
 * in this file, so every value is null until set by reflection or deserialization. Getters return
 * the stored references unchanged.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

public class SearchForum extends RBResponse {

    /**
     * A single object, not a list, so callers reach the lists through getData().getPostInfo() and
     * getData().getTime_array(), checking each for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<TimeArrayBean> time_array;
        private List<PostInfoBean> postInfo;

        public List<TimeArrayBean> getTime_array() {
            return time_array;
        }

        public List<PostInfoBean> getPostInfo() {
            return postInfo;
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

        public static class PostInfoBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            /**
             * These fields belong to the same post as url; declaring them after getUrl has no
             * effect in Java.
             */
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
