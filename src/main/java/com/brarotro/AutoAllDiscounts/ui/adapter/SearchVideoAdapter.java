/*
 * Adapter for video search results in which every row is a SearchVideoHolder built with the search
 * keyword. Binding passes each item and its position straight to the holder's g.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.SearchVideoHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**搜索视频适配
 */

public class SearchVideoAdapter extends RecyclerArrayAdapter<com.brarotro.AutoAllDiscounts.bean.VidoInfoBean> {

    private String keyword;
    public SearchVideoAdapter(Context context, String keyword) {
        super(context);
        this.keyword =keyword;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so one holder class serves all rows.
        return new SearchVideoHolder(parent,keyword);
    }
    @Override
    public void bindItemHolder(BaseViewHolder holder, int position) {
        // The item is fetched by position and handed to the holder together with that position.
        holder.setData(getItem(position), position);
    }
}
