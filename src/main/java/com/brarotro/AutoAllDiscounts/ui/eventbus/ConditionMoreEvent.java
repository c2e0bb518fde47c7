/*
 * Carries a position together with either a list of Condition objects or a single OptionBeanXXXX
 * option, depending on which constructor built it. Whichever of the list and the option the chosen
 * constructor does not set stays null, so receivers should check for null before use.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.Conditions;

import java.util.ArrayList;

public class ConditionMoreEvent {

    private ArrayList<Condition> conditions;
    private Conditions.DataBean.MoreBean.OptionBeanXXXX option;

    public ConditionMoreEvent(int position, ArrayList<Condition> conditions, String content) {
        this.position = position;
        this.conditions = conditions;
    }

    public ArrayList<Condition> getConditions() {
        return conditions;
    }

    /**
     * Both constructors set this, so it is the one value every instance carries.
     */
    private int position;

    public Conditions.DataBean.MoreBean.OptionBeanXXXX getOption() {
        return option;
    }

    public ConditionMoreEvent(int position, Conditions.DataBean.MoreBean.OptionBeanXXXX option) {
        this.position = position;
        this.option = option;
    }

    public int getPosition() {
        return position;
    }
}
