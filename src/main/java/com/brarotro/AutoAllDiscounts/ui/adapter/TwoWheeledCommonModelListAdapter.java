/*
 * Backs a RecyclerView of model info entries, creating a TwoWheeledCommonModelListHolder for every
 * row. Binding passes each item with its position to the holder.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCommonCarModel;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.TwoWheeledCommonModelListHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class TwoWheeledCommonModelListAdapter extends RecyclerArrayAdapter<TwoWheeledCommonCarModel.DataData.ModelListData.ModelInfoData> {
    public TwoWheeledCommonModelListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        // The holder's bindData receives both the item and its row position.
        holder.bindData(getItem(position), position);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TwoWheeledCommonModelListHolder(parent);
    }
}
