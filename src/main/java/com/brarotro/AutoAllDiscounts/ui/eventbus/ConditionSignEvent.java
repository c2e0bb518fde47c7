/*
 * Wraps one SignListBean entry from the nested Conditions data; it is set at construction and
 * returned unchanged by getSignItem.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import com.brarotro.AutoAllDiscounts.bean.Conditions;

public class ConditionSignEvent {

    private Conditions.DataBean.SignBean.OptionBean.SignListBean signItem;

    public ConditionSignEvent(Conditions.DataBean.SignBean.OptionBean.SignListBean signItem) {
        this.signItem = signItem;
    }

    public Conditions.DataBean.SignBean.OptionBean.SignListBean getSignItem() {
        return signItem;
    }
}
