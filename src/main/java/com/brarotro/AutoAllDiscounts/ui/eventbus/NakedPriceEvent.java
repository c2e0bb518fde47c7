/*
 * Pairs a name with a list of BiyaoPriceBean entries from CarReferencePriceBean. Both are stored
 * as given, so the list is shared with the sender rather than copied.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import com.brarotro.AutoAllDiscounts.bean.CarReferencePriceBean;

import java.util.ArrayList;

public class NakedPriceEvent {

    private String name;
    private ArrayList<CarReferencePriceBean.DataBean.ListBean.BiyaoPriceBean> prices;

    public NakedPriceEvent(String name, ArrayList<CarReferencePriceBean.DataBean.ListBean.BiyaoPriceBean> prices) {
        this.name = name;
        this.prices = prices;
    }

    public ArrayList<CarReferencePriceBean.DataBean.ListBean.BiyaoPriceBean> getPrices() {
        return prices;
    }

    public String getName() {
        return name;
    }
}
