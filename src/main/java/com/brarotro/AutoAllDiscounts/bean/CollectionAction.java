package com.brarotro.AutoAllDiscounts.bean;

/**
 * The device data sent with the "add_user" collection event (turned into JSON by Gson).
 */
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
