package com.brarotro.AutoAllDiscounts.bean;

import java.util.List;

public class BindData extends RBResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
