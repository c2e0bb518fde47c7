/*
 * Carries an integer enquiry type and an optional message. The one-argument constructor leaves the
 * message null, so readers must allow for that.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class EnquiryEvent1 {

    public EnquiryEvent1(int enquiryType) {
        this.enquiryType = enquiryType;
    }

    public EnquiryEvent1(int enquiryType, String message) {
        this.enquiryType = enquiryType;
        this.message = message;
    }

    public int getEnquiryType() {
        return enquiryType;
    }

    private int enquiryType;

    public String getMessage() {
        return message;
    }

    private String message;

}
