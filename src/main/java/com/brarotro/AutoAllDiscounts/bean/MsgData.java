/*
 * Wraps an int code and one DataBean holding the unread count, beside the inherited error object.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The mall's count of unread messages.
 */
public class MsgData extends ErrorResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Reads 0 when the answer omits it, which looks the same as a true count of zero.
         */
        private int unread_count;

        public int getUnread_count() {
            return unread_count;
        }
    }
}
