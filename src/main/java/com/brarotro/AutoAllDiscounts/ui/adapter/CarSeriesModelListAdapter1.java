/*
 * Recycler adapter over a series' model groups in which every row is built and bound by
 * CarSeriesModelListHolder; createItemViewHolder ignores viewType, so all groups share that single
 * holder type.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.CarSpecifics;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CarSeriesModelListHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class CarSeriesModelListAdapter1 extends RecyclerArrayAdapter<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX> {

    public CarSeriesModelListAdapter1(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CarSeriesModelListHolder(parent);
    }
}
