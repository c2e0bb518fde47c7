/*
 * Holds ten string fields with getters only; nothing in this class sets them. It does not extend
 * ErrorResponse, so it carries no error object.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * A push message's extra JSON: what to open (type, id, url) and how to show it.
 */
public class MessageBean implements Serializable {

    /**
     * Every field here is a string, including is_global, so values are compared as text, and each
     * is null when missing.
     */
    private String is_global;
    private String to_use;
    private String alert;
    private String to_photo;
    private String type;
    private String content;
    /**
     * id, url and type are not checked in this class; a null means the value was absent.
     */
    private String id;
    private String url;
    private String title;
    private String small;

    public String getIs_global() {
        return is_global;
    }

    public String getTo_use() {
        return to_use;
    }

    public String getAlert() {
        return alert;
    }

    public String getTo_photo() {
        return to_photo;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSmall() {
        return small;
    }
}
