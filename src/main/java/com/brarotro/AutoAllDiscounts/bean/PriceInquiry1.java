package com.brarotro.AutoAllDiscounts.bean;

/**
 * The answer to a price inquiry: code 200 is success, message says why not.
 */
public class PriceInquiry1 extends ErrorResponse {

    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
