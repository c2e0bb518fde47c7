package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class User extends RBResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private boolean fouceMessage;
        private boolean newMessage;
        private String nickname;
        private String photoUrl;
        private String uid;
        private String mobile;
        private String realname;
        private int clubCount;
        private int fanCount;
        private int focusUser;
        private int score;
        private String level;
        private int newMessageCount;

        public boolean isFouceMessage() {
            return fouceMessage;
        }

        public boolean isNewMessage() {
            return newMessage;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getUid() {
            return uid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRealname() {
            return realname;
        }

        public int getClubCount() {
            return clubCount;
        }

        public int getFanCount() {
            return fanCount;
        }

        public int getFocusUser() {
            return focusUser;
        }

        public int getScore() {
            return score;
        }

        public String getLevel() {
            return level;
        }

        public int getNewMessageCount() {
            return newMessageCount;
        }
    }
}
