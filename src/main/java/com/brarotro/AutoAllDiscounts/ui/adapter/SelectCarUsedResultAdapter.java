/*
 * Adapter for used-car search results in which every row is a SelectCarUsedViewHolder built from
 * the parent alone.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.SelectCarUsedResult;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.SelectCarUsedViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * 二手车查询结果的适配
 */
public class SelectCarUsedResultAdapter extends RecyclerArrayAdapter<SelectCarUsedResult.DataEntity.CarListEntity> {
    public SelectCarUsedResultAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // No keyword or view type is passed, so all rows share one holder class.
        return new SelectCarUsedViewHolder( parent);
    }
}
