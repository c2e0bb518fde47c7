/*
 * Recycler adapter for brand series entries. It keeps a string map given by the caller and passes
 * that same map object to every BrandSpecificsHolder it creates.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics1;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.BrandSpecificsHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

import java.util.HashMap;

public class BrandSpecificsAdapter extends RecyclerArrayAdapter<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX> {

    private HashMap<String,String> hostMap;

    public BrandSpecificsAdapter(Context context, HashMap<String, String> hostMap) {
        super(context);
        this.hostMap = hostMap;
    }

    /**
     * viewType is ignored, so every row gets the same holder type.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandSpecificsHolder(parent,hostMap);
    }
}
