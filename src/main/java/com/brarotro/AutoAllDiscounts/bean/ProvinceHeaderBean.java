package com.brarotro.AutoAllDiscounts.bean;

import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.bean.BaseIndexPinyinBean;

/**
 * The index bar's header row above the provinces (the current location). Its title comes from its
 * own suspension tag and it is never sorted by pinyin; indexBarTag is its letter on the index bar.
 */
public class ProvinceHeaderBean extends BaseIndexPinyinBean {

    private String name;
    private String suspensionTag;
    private String indexBarTag;

    public ProvinceHeaderBean(String name, String suspensionTag, String indexBarTag) {
        this.name = name;
        this.suspensionTag = suspensionTag;
        this.indexBarTag = indexBarTag;
    }

    @Override
    public String getTarget() {
        return null;
    }
    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
