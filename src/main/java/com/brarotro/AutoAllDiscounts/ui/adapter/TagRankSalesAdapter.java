/*
 * Lists sales categories and styles as selected the one whose val matches the value supplied at
 * construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TagRankInfo;

import java.util.List;

public class TagRankSalesAdapter
        extends CommonAdapter<TagRankInfo.DataBean.CategoryBean> {
    private String selectedValue;

    public TagRankSalesAdapter(Context context, int layoutId, List<TagRankInfo.DataBean.CategoryBean> datas, String selectedValue) {
        super(context, layoutId, datas);
        this.selectedValue = selectedValue;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TagRankInfo.DataBean.CategoryBean item, int position) {
        helper.setText(R.id.tv_txt, item.getName());

        // equals is called on selectedValue, so it must not be null. Each branch sets the color,
        // background and flag, so a recycled row never keeps the other state. For example,
        // selectedValue "1" highlights only items whose getVal is "1".
        if (selectedValue.equals(item.getVal())) {
            helper.setTextColor(R.id.tv_txt, context.getResources().getColor(R.color.white));
            helper.setBackground(R.id.tv_txt, context.getDrawable(R.drawable.background_0096ff_1));
            item.setaBoolean(true);
        } else {
            helper.setTextColor(R.id.tv_txt, context.getResources().getColor(R.color.black));
            helper.setBackground(R.id.tv_txt, context.getDrawable(R.drawable.background_stroke_e8e8eb));
            item.setaBoolean(false);
        }
    }


}
