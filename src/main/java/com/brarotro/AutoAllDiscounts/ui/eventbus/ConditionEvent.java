/*
 * Wraps a single condition string, set once in the constructor and read through getCondition.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

public class ConditionEvent {
    private String condition ;

    public ConditionEvent(String condition) {
        this.condition = condition;
    }

    public String getCondition() {
        return condition;
    }
}
