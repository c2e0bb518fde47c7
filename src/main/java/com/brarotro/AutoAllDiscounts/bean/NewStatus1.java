package com.brarotro.AutoAllDiscounts.bean;

/**
 * An answer whose data is one text, e.g. the lowest price of a series.
 */
public class NewStatus1 extends ErrorResponse {

    private String data;

    public String getData() {
        return data;
    }
}
