/*
 * Recycler adapter for SmallVideoItem.DataBeanX.DataBean items. It ignores viewType and builds
 * every row as a NewsSmallVideoListHolder, passing along the display mode chosen at construction.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.SmallVideoItem;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.NewsSmallVideoListHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class NewsSmallVideoListAdapter extends RecyclerArrayAdapter<SmallVideoItem.DataBeanX.DataBean> {
    /**
     * Set only in the constructor, so every holder gets the same value, and another mode needs a
     * new adapter.
     */
    private int displayType;

    public NewsSmallVideoListAdapter(Context context, int display){
        super(context);
        displayType=display;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new NewsSmallVideoListHolder(parent,displayType);
    }
}
