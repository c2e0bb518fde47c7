/*
 * Carries either a HisPersonalList item with the TextView that shows it, or just a list position.
 * Fields the chosen constructor does not set stay null or -1.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.bean.HisPersonalList;

public class ShareData {
    private HisPersonalList.DataBean bean;
    private TextView textView;
    /**
     * -1 marks that no position was supplied, which is the case for the bean-and-view constructor.
     */
    private int position =-1;

    public ShareData(int position) {
        this.position = position;
    }

    public ShareData(HisPersonalList.DataBean bean, TextView textView) {
        this.bean = bean;
        this.textView = textView;
    }

    public HisPersonalList.DataBean getBean() {
        return bean;
    }

    public int getPosition() {
        return position;
    }

    public TextView getTextView() {
        return textView;
    }
}
