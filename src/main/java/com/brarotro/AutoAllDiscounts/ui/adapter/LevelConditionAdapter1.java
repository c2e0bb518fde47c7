/*
 * Draws each level option as a condition cell and marks it selected when the shared
 * selectedConditions list holds a condition that matches the option itself or one of its
 * sub-items. onUpdate first resets the cell and the option's aBoolean flag to unselected, then
 * walks every selected condition and switches to the blue style on a match. Because the flag is
 * rewritten on each bind, it shows the selection as of the option's last bind. Options with
 * sub-items get a down arrow on the right: black when unselected, blue when selected.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.Conditions;

import java.util.ArrayList;
import java.util.List;

public class LevelConditionAdapter1 extends CommonRecyclerAdapter<Conditions.DataBean.LevelBean.OptionBeanX> {
    /**
     * Held by reference and read on every bind, so redrawing after the caller edits it shows the
     * new selection.
     */
    private ArrayList<Condition> selectedConditions;

    public LevelConditionAdapter1(Context context, int layoutResId, List<Conditions.DataBean.LevelBean.OptionBeanX> data, ArrayList<Condition> selectedConditions) {
        super(context, layoutResId, data);
        this.selectedConditions = selectedConditions;
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, Conditions.DataBean.LevelBean.OptionBeanX item, int position) {
        TextView tvCondition = (TextView) holder.getView(R.id.tv_condition);
        Drawable drawable;
        // Reset first because the loop below only ever turns selection on, never off; without it a
        // recycled or deselected option would stay blue.
        item.setaBoolean(false);
        holder.setTextColor(R.id.tv_condition, context.getResources().getColor(R.color.color_050B25));
        holder.setBackground(R.id.ll_condition, context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
        // Bounds come from the drawable's minimum size because setCompoundDrawables needs
        // drawables that already have bounds.
        if (item.getItems().size() > 0) {
            drawable = context.getResources().getDrawable(R.drawable.black_down_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCondition.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvCondition.setCompoundDrawables(null, null, null, null);
        }
        tvCondition.setText(item.getTxt());
        // An empty list leaves the option in the reset, unselected state; a later match never
        // undoes an earlier one.
        for (Condition condition : selectedConditions) {
            // A match needs both type and value equal. Example: a condition with type T and value
            // V selects an option whose own type is T and value is V.
            if (condition.getType().equals(item.getType()) && condition.getValue().equals(item.getValue())) {
                holder.setTextColor(R.id.tv_condition, context.getResources().getColor(R.color.color_0096FF));
                holder.setBackground(R.id.ll_condition, context.getResources().getDrawable(R.drawable.background_e5f1ff));
                item.setaBoolean(true);
                if (item.getItems().size() > 0) {
                    drawable = context.getResources().getDrawable(R.drawable.blue_down_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCondition.setCompoundDrawables(null, null, drawable, null);
                } else {
                    tvCondition.setCompoundDrawables(null, null, null, null);
                }
            } else {
                // With no direct match, the sub-items are searched. Any sub-item matching type and
                // value selects the parent option and gives it the blue arrow, while the cell text
                // stays the option's own txt.
                if (item.getItems().size() > 0) {
                    for (int i = 0; i < item.getItems().size(); i++) {
                        if (condition.getType().equals(item.getItems().get(i).getType()) && condition.getValue().equals(item.getItems().get(i).getValue())) {
                            holder.setTextColor(R.id.tv_condition, context.getResources().getColor(R.color.color_0096FF));
                            holder.setBackground(R.id.ll_condition, context.getResources().getDrawable(R.drawable.background_e5f1ff));
                            item.setaBoolean(true);
                            drawable = context.getResources().getDrawable(R.drawable.blue_down_arrow);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvCondition.setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                }
            }
        }
    }
}
