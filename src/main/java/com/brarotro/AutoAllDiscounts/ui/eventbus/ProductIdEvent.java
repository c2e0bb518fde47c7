/*
 * Wraps a product id string, fixed at construction and read through getProductId.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class ProductIdEvent {

    private String productId;

    public ProductIdEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
