/*
 * Carries a result with an int code, a boolean status and a message. Beside them, a DataBean holds
 * token, session_id, cheshi_token, username and an isfirstlogin flag.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class Register extends ErrorResponse {
    /**
     * code, status and message are separate fields, and nothing here ties status to a particular
     * code value, so callers read whichever one their check uses.
     */
    private int code;
    private DataBean data;
    private String message;
    private boolean status;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean implements Serializable {
        private String token;
        private String session_id;
        private String cheshi_token;
        private String username;
        /**
         * Defaults to false, so an answer without this flag reads as not a first login.
         */
        private boolean isfirstlogin;

        public String getToken() {
            return token;
        }

        public String getSession_id() {
            return session_id;
        }

        public String getCheshi_token() {
            return cheshi_token;
        }

        public String getUsername() {
            return username;
        }

        public boolean isfirstlogin() {
            return isfirstlogin;
        }
    }
}
