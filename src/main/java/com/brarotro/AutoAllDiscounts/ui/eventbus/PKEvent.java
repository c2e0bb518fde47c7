/*
 * Carries a View and a position, plus a list of PK.DataBean items when the five-argument
 * constructor is used. The four-argument constructor leaves the items list null, so getItems can
 * return null.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import android.view.View;

import com.brarotro.AutoAllDiscounts.bean.PK;

import java.util.List;

public class PKEvent {
    private int position;
    private View view;

    public List<PK.DataBean> getItems() {
        return items;
    }

    private List<PK.DataBean> items;


    public PKEvent(View view, int position, String tag,String name,List<PK.DataBean> items) {
        this.position = position;
        this.view = view;

        this.items = items;
    }

    public int getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }

    public PKEvent(View view, int position, String carName, String path) {
        this.position = position;
        this.view = view;
    }

}
