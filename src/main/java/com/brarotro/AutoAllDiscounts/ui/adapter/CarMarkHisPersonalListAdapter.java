/*
 * Supplies a recycler adapter for CarMarkHisPersonalList entries and creates every row as a
 * CarMarkHisStoryHolder. The view type is ignored, so all rows share the one holder type, and the
 * class adds nothing else to RecyclerArrayAdapter.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.CarMarkHisPersonalList;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.CarMarkHisStoryHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class CarMarkHisPersonalListAdapter extends RecyclerArrayAdapter<CarMarkHisPersonalList.DataBean> {
    public CarMarkHisPersonalListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new CarMarkHisStoryHolder(parent);
    }


}
