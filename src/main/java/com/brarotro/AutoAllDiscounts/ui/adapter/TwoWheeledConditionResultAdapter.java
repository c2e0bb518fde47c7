/*
 * Recycler adapter for the series results of a two-wheeled condition search; it stores
 * SeriesListData items through RecyclerArrayAdapter and leaves all layout and binding of each row
 * to a TwoWheeledCResultViewHolder, created alike for every view type.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.TwoWheeledConditionResult;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.TwoWheeledCResultViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class TwoWheeledConditionResultAdapter extends RecyclerArrayAdapter<TwoWheeledConditionResult.DataData.SeriesListData> {
    public TwoWheeledConditionResultAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new TwoWheeledCResultViewHolder(parent);
    }
}
