/*
 * Array-backed recycler adapter of MyCommentOn.DataBean items that leaves all row binding to
 * MyCommentOnHolder.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.MyCommentOn;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.MyCommentOnHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class MyCommentOnAdapter extends RecyclerArrayAdapter<MyCommentOn.DataBean> {
    public MyCommentOnAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder kind.
        return new MyCommentOnHolder(parent);
    }
}
