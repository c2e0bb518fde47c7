package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

public class MyHistory implements Serializable {

    public static class DataBean implements Serializable {
    }
}
