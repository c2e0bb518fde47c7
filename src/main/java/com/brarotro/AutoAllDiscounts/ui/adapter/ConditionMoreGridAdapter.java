/*
 * Renders the option cells of one "more" group. Each option's aBoolean flag is recomputed from the
 * shared conditions list on every bind instead of being kept between binds.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.Conditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多适配器
 */
public class ConditionMoreGridAdapter extends CommonAdapter<Conditions.DataBean.MoreBean.OptionBeanXXXX> {
    private ArrayList<Condition> conditions;

    public ConditionMoreGridAdapter(Context context, int layoutResId, List<Conditions.DataBean.MoreBean.OptionBeanXXXX> data, ArrayList<Condition> conditions) {
        super(context, layoutResId, data);
        this.conditions = conditions;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Conditions.DataBean.MoreBean.OptionBeanXXXX item, int position) {
        helper.setText(R.id.tv_txt, item.getTxt());
        // Reset first so a true flag left by an earlier bind or a tap never survives. The loop
        // then sets it if any Condition has both the item's type and its value. With an empty
        // conditions list, every cell renders unselected.
        item.setaBoolean(false);
        for (Condition condition : conditions) {
            boolean equals = condition.getType().equals(item.getType());
            if (condition.getValue().equals(item.getValue()) & equals) {
                item.setaBoolean(true);
            }
        }

        // Both branches pass a drawable and a colour resource, so a reused cell never keeps the
        // previous option's look.
        if (item.isaBoolean()) {
            helper.setBackground(R.id.tv_txt, context.getResources().getDrawable(R.drawable.background_0096ff_1));
            helper.setTextColor(R.id.tv_txt, context.getResources().getColor(R.color.white));
        } else {
            helper.setBackground(R.id.tv_txt, context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
            helper.setTextColor(R.id.tv_txt, context.getResources().getColor(R.color.black));
        }


    }
}
