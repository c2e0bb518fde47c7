/*
 * Carries a list of Condition objects, stored by reference and returned unchanged by
 * getConditions. Sender and receiver therefore share the same list.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import com.brarotro.AutoAllDiscounts.bean.Condition;

import java.util.ArrayList;

public class ConditionFilterEvent {
    private ArrayList<Condition> conditions;

    public ConditionFilterEvent(int position, ArrayList<Condition> conditions, String content) {
        this.conditions = conditions;
    }

    public ArrayList<Condition> getConditions() {
        return conditions;
    }


}
