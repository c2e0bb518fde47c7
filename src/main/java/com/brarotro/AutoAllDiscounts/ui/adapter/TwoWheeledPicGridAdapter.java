/*
 * Recycler adapter for a grid of vehicle photos: it holds PicListData items through
 * RecyclerArrayAdapter and creates a TwoWheeledPicGridHolder for every view type, leaving each
 * picture's binding to that holder.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.TwoWheeledPotoDepot;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.TwoWheeledPicGridHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class TwoWheeledPicGridAdapter extends RecyclerArrayAdapter<TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData> {
    public TwoWheeledPicGridAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new TwoWheeledPicGridHolder(parent);
    }

}
