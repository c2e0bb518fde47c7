/*
 * Recycler adapter for forum search results. It creates SearchForumHolder rows that carry the
 * search keyword, and it binds them by passing each item and its position to the holder's setData.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.SearchForumHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * Declared with a raw type, so items reach setData as plain Objects.
 */
public class SearchForumAdapter extends RecyclerArrayAdapter {
    private String keyword;
    public SearchForumAdapter(Context context, String keyword){
        super(context);
        this.keyword = keyword;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SearchForumHolder(parent,keyword);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position),position);
    }
}
