/*
 * Backs a RecyclerView of series model entries, creating a TwoWheeledCarSeriesModelListHolder for
 * every row.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCarSpecifics;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.TwoWheeledCarSeriesModelListHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class TwoWheeledCarSeriesModelListAdapter extends RecyclerArrayAdapter<TwoWheeledCarSpecifics.DataData.ModelListData.SeriesListData> {
    public TwoWheeledCarSeriesModelListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TwoWheeledCarSeriesModelListHolder(parent);
    }
}
