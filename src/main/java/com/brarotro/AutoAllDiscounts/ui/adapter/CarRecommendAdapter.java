/*
 * Recycler adapter for recommended car items that leaves all row layout and binding to
 * CarRecommendHolder, creating that holder for every view type since viewType is ignored.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.CarRecommendBean;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CarRecommendHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class CarRecommendAdapter extends RecyclerArrayAdapter<CarRecommendBean.DataBean.ListBean> {
    public CarRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CarRecommendHolder(parent);
    }
}
