/*
 * Recycler adapter over ProvivceBean items in which every row is a ProvinceHolder built on the
 * parent ViewGroup.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.ProvivceBean;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.ProvinceHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class ProvinceAdapter1 extends RecyclerArrayAdapter<ProvivceBean> {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceHolder(parent);
    }

    /**
     * The constructor is protected, so only this package or a subclass can create an instance.
     */
    protected ProvinceAdapter1() {
        super(null);
    }
}
