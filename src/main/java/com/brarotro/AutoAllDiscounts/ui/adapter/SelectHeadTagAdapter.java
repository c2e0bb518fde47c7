/*
 * Recycler adapter that puts each select-tag's text into tv_txt.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;

/**
 * @Description: 选车标签
 */
public class SelectHeadTagAdapter extends CommonRecyclerAdapter<SelectHead.DataBean.SelectTagsBean> {

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.SelectTagsBean item, int pos) {
        helper.setText(R.id.tv_txt, item.getTxt());
    }

    /**
     * Protected, so only subclasses or code in this package can build one. It hands a null
     * context, layout id 0 and a null list to the base.
     */
    protected SelectHeadTagAdapter() {
        super(null, 0, null);
    }
}
