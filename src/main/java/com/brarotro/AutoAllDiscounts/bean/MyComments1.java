package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The user's published comments with the replies they got.
 */
public class MyComments1 implements Serializable {

    public static class DataBean implements Serializable {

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
