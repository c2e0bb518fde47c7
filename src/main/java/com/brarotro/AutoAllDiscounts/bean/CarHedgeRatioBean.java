package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The resale value of a car after a number of years.
 */
public class CarHedgeRatioBean implements Serializable {

    private String year;
    private String value;
    private String price;

    public String getYear() {
        return year;
    }

    public String getValue() {
        return value;
    }

    public String getPrice() {
        return price;
    }
}
