package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class ProvivceBean implements Serializable {

    private String city;

    public String getCity() {
        return city;
    }
}
