/*
 * Renders price-range options in a recycler list and highlights those whose text equals the name
 * of a chosen Condition. Each bind first resets the row to the plain colour and border and clears
 * the item's flag. It then re-applies the highlight and sets the flag to true on a match, so a
 * recycled row never keeps a stale highlight.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.Conditions;

import java.util.ArrayList;
import java.util.List;

public class PriceConditionAdapter extends CommonRecyclerAdapter<Conditions.DataBean.PriceBean.OptionBeanXX> {
    /**
     * This list is shared with the caller and is matched again on every bind, so changes to it
     * appear once rows are rebound.
     */
    private ArrayList<Condition> conditions;

    public PriceConditionAdapter(Context context, int layoutId, List<Conditions.DataBean.PriceBean.OptionBeanXX> datas, ArrayList<Condition> conditions) {
        super(context, layoutId, datas);
        this.conditions=conditions;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Conditions.DataBean.PriceBean.OptionBeanXX item, int position) {
        helper.setText(R.id.tv_condition, item.getTxt());
        item.setaBoolean(false);
        helper.setTextColor(R.id.tv_condition,context.getResources().getColor(R.color.color_050B25));
        helper.setBackground(R.id.ll_condition,context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
        // Every condition is checked, with no early exit. Duplicate names only repeat the same
        // highlight.
        for (Condition condition : conditions) {
            if (condition.getName().equals(item.getTxt())){
                helper.setTextColor(R.id.tv_condition,context.getResources().getColor(R.color.color_0096FF));
                helper.setBackground(R.id.ll_condition,context.getResources().getDrawable(R.drawable.background_e5f1ff));
               item.setaBoolean(true);
            }
        }
    }
}
