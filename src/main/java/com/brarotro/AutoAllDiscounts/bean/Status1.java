/*
 * Response carrying only a top-level message string and an int code, both read-only.
 */
package com.brarotro.AutoAllDiscounts.bean;
public class Status1 extends ErrorResponse {
    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
