package com.brarotro.AutoAllDiscounts.bean;

import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.bean.BaseIndexPinyinBean;

/**
 * The index bar's header row above the provinces: the current location (name), shown under
 * its own group title (suspensionTag) rather than under the pinyin letter of its name;
 * indexBarTag is its letter on the index bar.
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
        return name;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
