/*
 * Response with top-level code and message fields beside a data block that gathers a message, a
 * status flag, score, exp, profile fields, an int type and a free-form value.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class Status extends ErrorResponse {
    private DataBean data;
    private int code;
    private String message;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        private String msg;
        private boolean status;
        private String score;
        private String exp;
        private String nickname;
        private String photoUrl;
        /**
         * type is an int and value is a string; this class sets no rule linking the two.
         */
        private int type;
        private String value;

        public String getMsg() {
            return msg;
        }

        /**
         * This boolean getter is named getStatus rather than isStatus, unlike the one in SignIn's
         * DataBean.
         */
        public boolean getStatus() {
            return status;
        }

        public String getScore() {
            return score;
        }

        public String getExp() {
            return exp;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
