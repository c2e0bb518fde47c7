package com.brarotro.AutoAllDiscounts.bean;

/**
 * The plain answer of the user services: code, status and a message to show.
 */
public class NewStatus extends ErrorResponse {

    private int code;
    private boolean status;
    private String message;

    public int getCode() {
        return code;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
