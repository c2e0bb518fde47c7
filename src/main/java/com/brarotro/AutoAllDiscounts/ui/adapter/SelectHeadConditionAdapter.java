/*
 * Shows each select-tag's text in a list row and gives every row the same efeff4 background
 * drawable.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;

import java.util.List;

/**
 * @Description: 选车条件标签适配器
 */
public class SelectHeadConditionAdapter extends CommonAdapter<SelectHead.DataBean.SelectTagsBean> {
    public SelectHeadConditionAdapter(Context context, int layoutId, List<SelectHead.DataBean.SelectTagsBean> datas) {
        super(context, layoutId, datas);
    }
    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.SelectTagsBean item, int pos) {
        helper.setText(R.id.tv_txt, item.getTxt());
        // The background is set on every bind, so a recycled row always ends up with this drawable
        // no matter what it showed before.
        helper.setBackground(R.id.tv_txt, context.getResources().getDrawable(R.drawable.background_efeff4_4));
    }
}
