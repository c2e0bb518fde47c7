/*
 * Shows a list of MyPost.DataBean entries and creates a MyPostHolder for every row, whatever the
 * view type. Binding is left to the base adapter and the holder.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.MyPost;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.MyPostHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class MyPostAdapter extends RecyclerArrayAdapter<MyPost.DataBean> {

    public MyPostAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyPostHolder(parent);
    }
}
