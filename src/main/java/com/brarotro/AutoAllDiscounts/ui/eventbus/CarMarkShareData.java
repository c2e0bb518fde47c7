/*
 * Carries either a CarMarkHisPersonalList item with the TextView that shows it, or just a list
 * position. Fields the chosen constructor does not set stay null or -1.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.bean.CarMarkHisPersonalList;

public class CarMarkShareData {

    private CarMarkHisPersonalList.DataBean bean;
    private TextView textView;
    /**
     * -1 means no position was given, as with the bean-and-view constructor.
     */
    private int position =-1;

    public CarMarkShareData(int position) {
        this.position = position;
    }

    public CarMarkShareData(CarMarkHisPersonalList.DataBean bean, TextView textView) {
        this.bean = bean;
        this.textView = textView;
    }

    public CarMarkHisPersonalList.DataBean getBean() {
        return bean;
    }

    public int getPosition() {
        return position;
    }

    public TextView getTextView() {
        return textView;
    }
}
