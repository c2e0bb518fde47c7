package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The user's browsing history.
 */
public class MyHistory implements Serializable {

    public static class DataBean implements Serializable {
    }
}
