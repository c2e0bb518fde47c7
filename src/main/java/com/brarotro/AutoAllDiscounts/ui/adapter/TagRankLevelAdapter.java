/*
 * Lists rank level items and highlights the one whose value equals the selected value given at
 * construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TagRankInfo;

import java.util.List;

public class TagRankLevelAdapter extends CommonAdapter<TagRankInfo.DataBean.LevelBean.ItemsBean> {
    /**
     * Set only in the constructor. A null selection never matches, because equals is called on the
     * item's value.
     */
    private String selectedValue;

    public TagRankLevelAdapter(Context context, int layoutId, List<TagRankInfo.DataBean.LevelBean.ItemsBean> datas, String selectedValue) {
        super(context, layoutId, datas);
        this.selectedValue = selectedValue;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TagRankInfo.DataBean.LevelBean.ItemsBean item, int position) {
        helper.setText(R.id.tv_txt, item.getTxt());
        // Defaults are reset on every bind, then an empty value drops the background. The match
        // with selectedValue runs last, so a selected item with an empty value still gets the
        // highlight background.
        item.setaBoolean(false);

        helper.setTextColor(R.id.tv_txt, context.getResources().getColor(R.color.black));
        helper.setBackground(R.id.tv_txt, context.getDrawable(R.drawable.background_stroke_e8e8eb));

        if (item.getValue().equals("")) {
            helper.setBackground(R.id.tv_txt, null);
        }

        if (item.getValue().equals(selectedValue)) {
            helper.setTextColor(R.id.tv_txt, context.getResources().getColor(R.color.white));
            helper.setBackground(R.id.tv_txt, context.getDrawable(R.drawable.background_0096ff_1));
            item.setaBoolean(true);
        }
    }
}
