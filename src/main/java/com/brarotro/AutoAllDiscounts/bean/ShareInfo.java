/*
 * Response whose payload is a single string, readable only through its getter.
 */
package com.brarotro.AutoAllDiscounts.bean;
public class ShareInfo extends ErrorResponse {
    private String data;

    public String getData() {
        return data;
    }
}
