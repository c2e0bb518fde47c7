/*
 * Lists MyComments1.DataBean entries and passes the type string given at construction into every
 * MyPublishCommentsHolder, so all rows share one mode. Each bind hands the holder both the item
 * and its position through setData.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.MyComments1;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.MyPublishCommentsHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class MyPublishCommentsAdapter extends RecyclerArrayAdapter<MyComments1.DataBean> {
    /**
     * Set only in the constructor, so every holder this adapter creates gets the same value.
     */
    private String type;
    public MyPublishCommentsAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyPublishCommentsHolder(parent, type);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(this.getItem(position), position );
    }


}
