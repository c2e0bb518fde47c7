/*
 * Holds the user's community replies. Unlike MyPost, data is a single DataBean that wraps
 * postList. The path to a thread's subject is therefore getData(), then getPostList().get(i), then
 * getThreadInfo(), then getSubject(), and any step can be null.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's replies in the community, each with the thread it belongs to.
 */
public class MyReplys extends ErrorResponse {

    private int code;
    /**
     * A single object, not a list; the replies sit one level deeper in postList.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<PostListBean> postList;

        public List<PostListBean> getPostList() {
            return postList;
        }

        public static class PostListBean implements Serializable {
            private String message;
            private String dateline;


            public String getMessage() {
                return message;
            }

            public String getDateline() {
                return dateline;
            }


            /**
             * The thread the reply was posted in. It is kept apart from message and dateline,
             * which describe the reply itself.
             */
            private ThreadInfoBean threadInfo;

            public ThreadInfoBean getThreadInfo() {
                return threadInfo;
            }

            public static class ThreadInfoBean implements Serializable {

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
    }
}
