/*
 * Response model with its own int code and message beside ErrorResponse's members, plus a DataBean
 * holding a num count and score and exp as text.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class ZanOrCollect extends ErrorResponse {
    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        /**
         * num is an int while score and exp are text, so only num can be used as a number without
         * parsing.
         */
        private int num;
        private String score;
        private String exp;

        public int getNum() {
            return num;
        }

        public String getScore() {
            return score;
        }

        public String getExp() {
            return exp;
        }
    }
}
