/*
 * Creates a TagRankViewHolder for every view type and hands each one its category item.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.TagRankInfo;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.TagRankViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class TagRankListAdapter extends RecyclerArrayAdapter<TagRankInfo.DataBean.CatelistBean> {

    public TagRankListAdapter(Context context) {
        super(context);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Overrides the default binding so that bindData receives both the item and its position.
        holder.bindData(getItem(position), position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagRankViewHolder(parent);
    }
}
