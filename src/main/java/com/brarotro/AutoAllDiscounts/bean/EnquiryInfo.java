/*
 * Pairs a date string with an id string; both have setters, so code can build an instance by hand
 * as well as read one back.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * An enquiry the user sent (kept in ListDataSave).
 */
public class EnquiryInfo implements Serializable {

    private String date;
    private String id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
