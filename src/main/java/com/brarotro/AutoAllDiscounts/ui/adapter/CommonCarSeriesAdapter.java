/*
 * Shows car-series groups in a recycler list, where every row uses the same holder in a style
 * chosen at construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CommCarSeriesHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class CommonCarSeriesAdapter extends RecyclerArrayAdapter<CarFirm.DataEntity.ListEntity> {
    private int holderStyle;

    public CommonCarSeriesAdapter(Context context, int holderStyle) {
        super(context);
        this.holderStyle = holderStyle;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a CommCarSeriesHolder with the same holderStyle, so the style is
        // fixed for the adapter's lifetime.
        return new CommCarSeriesHolder(parent, holderStyle);
    }
}
