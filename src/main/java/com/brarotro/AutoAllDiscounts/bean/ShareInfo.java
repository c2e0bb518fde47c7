package com.brarotro.AutoAllDiscounts.bean;
public class ShareInfo extends RBResponse {
    private String data;

    public String getData() {
        return data;
    }
}
