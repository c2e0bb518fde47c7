/*
 * Wraps one SignListData entry from TwoWheeledConditionResult's nested condition data. The single
 * constructor stores it, and getSignItem returns that same instance.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import com.brarotro.AutoAllDiscounts.bean.TwoWheeledConditionResult;

public class TwoWheeledConditionSignEvent {

    public TwoWheeledConditionSignEvent(TwoWheeledConditionResult.DataData.ConditionData.SignsData.SignListData signItem) {
        this.signItem = signItem;
    }

    private TwoWheeledConditionResult.DataData.ConditionData.SignsData.SignListData signItem;

    public TwoWheeledConditionResult.DataData.ConditionData.SignsData.SignListData getSignItem() {
        return signItem;
    }
}
