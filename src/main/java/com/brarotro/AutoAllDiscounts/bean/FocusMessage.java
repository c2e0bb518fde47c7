package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The answer to following: a message with the score and experience gained.
 */
public class FocusMessage extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String status;
        private String msg;
        private String score;
        private String exp;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public String getScore() {
            return score;
        }

        public String getExp() {
            return exp;
        }
    }
}
