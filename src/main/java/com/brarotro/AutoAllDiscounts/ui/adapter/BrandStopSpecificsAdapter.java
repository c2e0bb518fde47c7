/*
 * Recycler adapter for a brand's stop-list entries. It creates a StopBrandSpecificsHolder for
 * every row, whatever the view type.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.StopBrandSpecificsHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class BrandStopSpecificsAdapter extends RecyclerArrayAdapter<BrandSpecifics.DataBean.StopListBean> {
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new StopBrandSpecificsHolder(parent);
    }

    /**
     * Protected, so only subclasses or classes in this package can create it. It passes a null
     * context to the base adapter.
     */
    protected BrandStopSpecificsAdapter() {
        super(null);
    }
}
