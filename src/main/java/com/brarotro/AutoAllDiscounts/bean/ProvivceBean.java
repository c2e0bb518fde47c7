package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * A city row of the province list.
 */
public class ProvivceBean implements Serializable {

    private String city;

    public String getCity() {
        return city;
    }
}
