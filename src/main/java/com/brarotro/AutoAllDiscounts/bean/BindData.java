package com.brarotro.AutoAllDiscounts.bean;

import java.util.List;

/**
 * The kinds of account (WEIXIN, WEIBO, QQ) bound to the user.
 */
public class BindData extends RBResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
