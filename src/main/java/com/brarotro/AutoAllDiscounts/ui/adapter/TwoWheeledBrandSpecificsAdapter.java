/*
 * Backs a RecyclerView of series list entries, creating a TwoWheeledBrandSpecificsHolder for every
 * row.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.TwoWheeledBrandSpecifics;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.TwoWheeledBrandSpecificsHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class TwoWheeledBrandSpecificsAdapter extends RecyclerArrayAdapter<TwoWheeledBrandSpecifics.DataData.SeriesData.ListData> {
    public TwoWheeledBrandSpecificsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TwoWheeledBrandSpecificsHolder(parent);
    }
}
