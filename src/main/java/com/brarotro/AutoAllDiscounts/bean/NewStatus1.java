package com.brarotro.AutoAllDiscounts.bean;

public class NewStatus1 extends RBResponse {

    private String data;

    public String getData() {
        return data;
    }
}
