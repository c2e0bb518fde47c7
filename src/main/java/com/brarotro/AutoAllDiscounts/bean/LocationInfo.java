package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
