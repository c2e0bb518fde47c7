/*
 * Response whose payload wraps one integer count; data stays null until something outside this
 * class fills it.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class ShareNum extends ErrorResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds one int, which defaults to 0 when the value was never set.
     */
    public static class DataBean implements Serializable {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
