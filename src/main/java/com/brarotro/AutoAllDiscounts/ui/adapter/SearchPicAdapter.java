/*
 * Adapter for picture search results in which every row is a SearchPicHolder built with the search
 * keyword. Binding passes each item and its position straight to the holder's g.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.SearchPicHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**搜索图片适配
 */

public class SearchPicAdapter extends RecyclerArrayAdapter<com.brarotro.AutoAllDiscounts.bean.SearchPic.DataBean> {

    private String keyword;
    public SearchPicAdapter(Context context, String keyword) {
        super(context);
        this.keyword =keyword;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SearchPicHolder(parent,keyword);
    }

    @Override
    public void bindItemHolder(BaseViewHolder holder, int position) {
        // The item is fetched by position here, so the holder gets both the item and its index.
        holder.setData(getItem(position), position);
    }
}
