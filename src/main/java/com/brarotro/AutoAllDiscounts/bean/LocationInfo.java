package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * A map position that a web page hands to the app as JSON.
 */
public class LocationInfo implements Serializable {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public String toString() {
        return "LocationInfo{lat=" + lat + ", lng=" + lng + "}";
    }
}
