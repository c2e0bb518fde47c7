package com.brarotro.AutoAllDiscounts.bean;

public class CollectionAction {

    private String agent;
    private String city;

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
