/*
 * Shows the sub-items of one level option as text cells, putting each item's txt into tv_txt. The
 * item's isaBoolean flag picks the style: color_0096FF text on background_e5f1ff when true, black
 * text on background_stroke_e8e8eb when false. The key given at construction is returned unchanged
 * by getConditionKey, so callers can tell which condition a list belongs to.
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

public class LevelConditionAdapter extends CommonAdapter<Conditions.DataBean.LevelBean.OptionBeanX.Items> {
    /**
     * Set once in the constructor and never changed.
     */
    private String conditionKey;

    public LevelConditionAdapter(Context context, int layoutResId, List<Conditions.DataBean.LevelBean.OptionBeanX.Items> data, ArrayList<Condition> selectedConditions, String conditionKey) {
        super(context, layoutResId, data);
        this.conditionKey = conditionKey;
    }

    public String getConditionKey() {
        return conditionKey;
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, Conditions.DataBean.LevelBean.OptionBeanX.Items item, int position) {
        holder.setText(R.id.tv_txt, item.getTxt());
        // Both branches set colour and background, so a recycled cell never keeps the style of its
        // previous item.
        if (item.isaBoolean()) {
            holder.setTextColor(R.id.tv_txt, context.getResources().getColor(R.color.color_0096FF));
            holder.setBackground(R.id.tv_txt, context.getDrawable(R.drawable.background_e5f1ff));
        } else {
            holder.setTextColor(R.id.tv_txt, context.getResources().getColor(R.color.black));
            holder.setBackground(R.id.tv_txt, context.getDrawable(R.drawable.background_stroke_e8e8eb));
        }

    }
}
