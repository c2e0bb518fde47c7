/*
 * Response for a sign-in result, with top-level code and message fields beside a data block
 * holding a boolean status plus score and exp kept as strings.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class SignIn extends ErrorResponse {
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
        private boolean status;
        /**
         * Kept as strings, so numeric use needs parsing.
         */
        private String score;
        private String exp;

        public boolean isStatus() {
            return status;
        }

        public String getScore() {
            return score;
        }

        public String getExp() {
            return exp;
        }
    }
}
