package com.brarotro.AutoAllDiscounts.bean;

public class AddShoppingBean extends RBResponse {

    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
