/*
 * Recycler adapter for price-reduction list entries that builds every row with a
 * ReducePriceViewHolder, passing along the context and the search keyword given at construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.ReducePrice;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.ReducePriceViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class ReducePriceAdapter extends RecyclerArrayAdapter<ReducePrice.DataEntity.ListEntity>{

    private Context context;
    /**
     * Fixed for the adapter's lifetime and handed to each new view holder; a different keyword
     * needs a new adapter.
     */
    private String keyword;
    public ReducePriceAdapter(Context context, String keyword){
        super(context);
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ReducePriceViewHolder(parent,context, keyword);
    }

}
