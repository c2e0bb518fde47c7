/*
 * Dealer list whose only work is creating a DealerListHolder for each row, passing along the
 * context and dealerType given at construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.NewDealerList;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.DealerListHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * Class Note: 经销商列表数据加载
 */

public class DealerListAdapter extends RecyclerArrayAdapter<NewDealerList.DataBean> {
    private Context context;
    private String dealerType;

    /**
     * dealerType is fixed for the adapter's life, and every holder receives the same value.
     */
    public DealerListAdapter(Context mContext, String dealerType) {
        super(mContext);
        this.context = mContext;
        this.dealerType = dealerType;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows use one holder type.
        return new DealerListHolder(parent, context, dealerType);
    }
}
