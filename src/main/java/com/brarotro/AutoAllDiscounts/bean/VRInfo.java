/*
 * A serializable, read-only record of three text values, a url, a type and an id, exposed only
 * through getters.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class VRInfo implements Serializable {
    private String url;
    private String type;
    private String id;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
