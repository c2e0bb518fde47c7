/*
 * Event carrying a city name and a boolean flag, both fixed at construction and exposed only
 * through getters.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class CityEvent {

    private String cityName;
    private boolean flag ;

    public CityEvent(String cityName,boolean flag) {
        this.cityName = cityName;
        this.flag = flag;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean getFlag() {
        return flag;
    }
}
