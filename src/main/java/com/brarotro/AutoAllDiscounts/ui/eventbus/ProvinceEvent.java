package com.brarotro.AutoAllDiscounts.ui.eventbus;

/**
 * A province picked in the address list: its shown name and its id, both as the list gives them.
 */
public class ProvinceEvent {

    private String provinceName;
    private String provinceId;

    public ProvinceEvent(String provinceName, String provinceId) {
        this.provinceName = provinceName;
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }
}
