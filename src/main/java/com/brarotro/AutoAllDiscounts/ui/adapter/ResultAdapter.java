/*
 * Recycler adapter for car-condition search results; it only supplies the view holder, leaving
 * item storage and binding to RecyclerArrayAdapter and ResultViewHolder.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.SelectCarConditionResult;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.ResultViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class ResultAdapter extends RecyclerArrayAdapter<SelectCarConditionResult.DataEntity.ListEntity>{


    public ResultAdapter(Context context){
        super(context);

    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The same ResultViewHolder type is built whatever viewType is asked for.
        return new ResultViewHolder(parent);
    }
}
