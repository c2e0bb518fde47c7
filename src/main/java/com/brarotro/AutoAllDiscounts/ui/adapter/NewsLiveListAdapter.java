/*
 * Lists live news entries with one row layout. Every item, whatever its view type, is built by
 * NewsLiveListHolder, and item storage is left to RecyclerArrayAdapter.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsLiveListHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class NewsLiveListAdapter extends RecyclerArrayAdapter<NewsItem.DataEntity.Data1Entity> {
    public NewsLiveListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder class.
        return new NewsLiveListHolder(parent);
    }
}
