package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class NameBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
