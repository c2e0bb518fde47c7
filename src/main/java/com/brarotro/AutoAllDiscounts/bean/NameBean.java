package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * A name, as used for the tabs of the new-car and price lists.
 */
public class NameBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
