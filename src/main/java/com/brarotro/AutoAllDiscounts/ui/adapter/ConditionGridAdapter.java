/*
 * Draws one text cell of a non-level condition grid, choosing its background and text color from
 * the option's ischecx flag.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectCondition;

import java.util.List;

public class ConditionGridAdapter extends CommonAdapter<SelectCondition.DataEntity.OptionEntity> {
    public ConditionGridAdapter(Context context, int layoutId, List<SelectCondition.DataEntity.OptionEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectCondition.DataEntity.OptionEntity item, int position) {
        helper.setText(R.id.tv_condition, item.getTxt());
        // The checked and unchecked branches use the same drawable and color pairs that
        // ConditionAdapter sets on a tap, so a redrawn or scrolled-back cell matches the state the
        // click produced.
        if (item.ischecx()) {
            helper.setBackground(R.id.tv_condition,
                    context.getResources().getDrawable(R.drawable.background_1ca1e7_shap));
            helper.setTextColor(R.id.tv_condition,
                    context.getResources().getColor(R.color.white));
        } else {
            helper.setBackground(R.id.tv_condition,
                    context.getResources().getDrawable(R.drawable.background_d8d8d8));
            helper.setTextColor(R.id.tv_condition,
                    context.getResources().getColor(R.color.color_333333));
        }
    }
}
