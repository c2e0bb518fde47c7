/*
 * Shows gas station search results. Each row is a GasSearchHolder, and binding hands the holder
 * the item together with its position and the total count.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.GasStation;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.GasSearchHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * Describe: 加油站搜索适配器
 */
public class GasSearchAdapter extends RecyclerArrayAdapter<GasStation.DataBean.ListBean> {
    public GasSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passing getCount() lets the holder compare its position with the total; with count 10,
        // the last row gets position 9.
        holder.setItemData(getItem(position), position, getCount());
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every result uses the same holder type.
        return new GasSearchHolder(parent);
    }
}
