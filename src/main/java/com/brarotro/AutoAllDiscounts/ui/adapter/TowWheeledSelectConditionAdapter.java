/*
 * Shows select-condition tags in a list, writing each tag's text into the row's tv_txt view. The
 * row count is fixed at five no matter how many tags the list holds.
 * TowWheeledSelectConditionAdapter1 with pageType 1 starts at the sixth tag.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;

import java.util.List;

public class TowWheeledSelectConditionAdapter extends CommonAdapter<SelectHead.DataBean.SelectTagsBean> {

    public TowWheeledSelectConditionAdapter(Context context, int layoutId, List<SelectHead.DataBean.SelectTagsBean> beans) {
        super(context, layoutId, beans);


    }




    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.SelectTagsBean item, int position) {
        // CommonAdapter calls this for each visible row with the tag at that row's position. Only
        // the text is bound.
        helper.setText(R.id.tv_txt, item.getTxt());
    }
    // Only the first five tags are shown here
    @Override
    public int getCount() {
        return 5;
    }
}
