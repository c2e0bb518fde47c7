/*
 * Carries the number of replies the user has got, inside a DataBean wrapper. Callers read
 * getData().getTotal().
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * How many replies the user has got.
 */
public class MyReplysCount extends ErrorResponse {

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
         * An int with no initializer, so it reads 0 when the count was never filled in.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
