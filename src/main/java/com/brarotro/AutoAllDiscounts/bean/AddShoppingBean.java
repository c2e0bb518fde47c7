package com.brarotro.AutoAllDiscounts.bean;

/**
 * The answer to adding to or changing the shopping cart: status and a message to show.
 */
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
