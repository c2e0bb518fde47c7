/*
 * Styles each two-wheeler condition option from its own selected flag. Items of type sort always
 * use the white drawable instead of a bordered or filled background.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledConditionResult;

import java.util.List;

public class TowWheeledConditionTypeItemAdapter
        extends CommonAdapter<TwoWheeledConditionResult.DataData.ConditionData.SortData.OptionData> {
    public TowWheeledConditionTypeItemAdapter(Context context, int layoutId, List<TwoWheeledConditionResult.DataData.ConditionData.SortData.OptionData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TwoWheeledConditionResult.DataData.ConditionData.SortData.OptionData item, int position) {
        helper.setText(R.id.tv_txt, item.getTxt());
        // Selection state lives in the item and is only read here, never changed. For example, a
        // selected sort item gets color_0078ff text on white, while a selected item of any other
        // type gets the same text on background_e5f1ff.
        if (item.isSelected()) {
            helper.setTextColor(R.id.tv_txt, context.getResources().getColor(R.color.color_0078ff));
            // getType must not return null. The type check runs in both branches, so every
            // recycled row gets a background set.
            if (!item.getType().equals("sort")) {
                helper.setBackground(R.id.tv_txt, context.getResources().getDrawable(R.drawable.background_e5f1ff));
            } else {
                helper.setBackground(R.id.tv_txt, context.getResources().getDrawable(R.drawable.white));
            }
        } else {
            helper.setTextColor(R.id.tv_txt, context.getResources().getColor(R.color.black));
            if (!item.getType().equals("sort")) {
                helper.setBackground(R.id.tv_txt, context.getResources().getDrawable(R.drawable.background_stroke_e8e8eb));
            } else {
                helper.setBackground(R.id.tv_txt, context.getResources().getDrawable(R.drawable.white));
            }
        }
    }
}
