/*
 * Renders one sort option per row and marks it as chosen when the supplied conditions list holds
 * an entry with the same type and value.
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

public class SortConditionAdapter extends CommonRecyclerAdapter<Conditions.DataBean.SortBean.OptionBeanXXX> {
    /**
     * The constructor keeps the caller's list reference, so any changes the caller makes to it
     * show up on the next bind.
     */
    private ArrayList<Condition> conditions;

    public SortConditionAdapter(Context context, int layoutId, List<Conditions.DataBean.SortBean.OptionBeanXXX> datas,
                                ArrayList<Condition> conditions) {
        super(context, layoutId, datas);
        this.conditions = conditions;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Conditions.DataBean.SortBean.OptionBeanXXX item, int position) {
        helper.setText(R.id.tv_condition, item.getTxt());
        // Each bind first resets the flag and the default color and background. An option that has
        // been removed from conditions therefore loses its highlight when rebound, and the loop
        // then restores the highlight for any match.
        item.setaBoolean(false);

        helper.setTextColor(R.id.tv_condition, context.getResources().getColor(R.color.color_050B25));
        helper.setBackground(R.id.ll_condition, context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));

        for (Condition condition : conditions) {
            // Both type and value must match. If several conditions match, the same highlight is
            // simply applied again.
            if (condition.getType().equals(item.getType())) {
                if (condition.getValue().equals(item.getValue())) {
                    helper.setTextColor(R.id.tv_condition, context.getResources().getColor(R.color.color_0096FF));
                    helper.setBackground(R.id.ll_condition, context.getResources().getDrawable(R.drawable.background_e5f1ff));
                    item.setaBoolean(true);
                }
            }
        }
    }
}
