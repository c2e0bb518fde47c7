/*
 * Shows every comment in a recycler list, and each row's holder gets the same key that this
 * adapter received at construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsCommentHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class NewsAllCommentsAdapter extends RecyclerArrayAdapter<NewsComment1.DataBean.ListBean> {
    /**
     * Passed unchanged to every NewsCommentHolder this adapter creates.
     */
    private String commentKey;
    public NewsAllCommentsAdapter(Context context,String key) {
        super(context);
        commentKey=key;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        // getItem(position) gives the holder its comment bean, and the holder fills its own views
        // from it.
        holder.bindData(getItem(position), position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new NewsCommentHolder(parent,commentKey);
    }

}
