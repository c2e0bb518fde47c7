/*
 * Result list for the condition search; its only work is to create a CResultViewHolder for every
 * row.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.ConditionResult;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CResultViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * 条件查车结果
 */
public class ConditionResultAdapter extends RecyclerArrayAdapter<ConditionResult.DataBean.ListBean> {
    public ConditionResultAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder type, and all binding is left to
        // CResultViewHolder.
        return new CResultViewHolder(parent);
    }
}
