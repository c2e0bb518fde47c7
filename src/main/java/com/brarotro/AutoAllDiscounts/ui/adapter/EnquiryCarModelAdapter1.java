/*
 * Supplies car model groups to a recycler list in which every row is an EnquiryCarModelHolder;
 * this class adds no binding code of its own.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.EnquiryCarModel1;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.EnquiryCarModelHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * Describe: 选车的车型适配器
 */
public class EnquiryCarModelAdapter1 extends RecyclerArrayAdapter<EnquiryCarModel1.DataBean.ListBean> {
    public EnquiryCarModelAdapter1(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: each row gets a new EnquiryCarModelHolder built on parent, so the
        // list has only one row layout.
        return new EnquiryCarModelHolder(parent);
    }
}
