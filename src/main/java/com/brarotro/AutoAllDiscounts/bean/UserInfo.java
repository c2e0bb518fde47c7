/*
 * A serializable pair of an app name and an app phone number that, within this class, can only be
 * set: it has setters and no getters.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String appName;
    private String appPhone;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPhone(String appPhone) {
        this.appPhone = appPhone;
    }
}
