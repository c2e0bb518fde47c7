/*
 * Adapter for news search results in which every row, whatever its view type, gets a
 * SearchNewsHolder built from the parent and the search keyword given at construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.SearchNewsHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**搜索新闻适配
 * 
 */
public class SearchNewsAdapter extends RecyclerArrayAdapter {

    /**
     * Fixed when the adapter is created and handed to every holder, so a new search term needs a
     * new adapter.
     */
    private String keyword;
    public SearchNewsAdapter(Context context ,String keyword) {
        super(context);
        this.keyword =keyword;
    }
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every row uses the same holder class.
        return new SearchNewsHolder(parent,keyword);
    }
}
