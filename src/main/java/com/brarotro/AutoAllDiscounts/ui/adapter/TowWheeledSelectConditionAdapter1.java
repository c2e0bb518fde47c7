/*
 * Shows select-condition tags in a list. The pageType given at construction picks between all tags
 * and the tags after the first five. getCount and onUpdate must use the same offset of five, so
 * the row count and the indices read stay in step.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;

import java.util.List;

public class TowWheeledSelectConditionAdapter1 extends CommonAdapter<SelectHead.DataBean.SelectTagsBean> {
    private int pageType;

    public TowWheeledSelectConditionAdapter1(Context context, int layoutId, List<SelectHead.DataBean.SelectTagsBean> beans, int pageType) {
        super(context, layoutId, beans);
        this.pageType = pageType;

    }

    // pageType 1 shows the tags after the first five
    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.SelectTagsBean item, int position) {
        // With pageType 1 the passed item is ignored and the tag is read five places further on:
        // row 0 shows items[5] and row 2 shows items[7].
        if (pageType == 1)
            helper.setText(R.id.tv_txt, items.get(position + 5).getTxt());
        else
            helper.setText(R.id.tv_txt, items.get(position).getTxt());
    }

    @Override
    public int getCount() {
        // For 12 tags, pageType 1 yields 12 - 5 = 7 rows, which reach indices 5 to 11 through the
        // +5 offset in onUpdate.
        if (pageType == 1)
            return super.getCount() - 5;
        else {
            return super.getCount();
        }
    }
}
