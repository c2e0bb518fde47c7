/*
 * Lists reply entries (MyReplys PostListBean) with one MyReplysHolder per row, whatever the view
 * type. Each bind passes the item and its adapter position to the holder's setData, so the holder
 * receives the index as well as the data.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.MyReplys;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.MyReplysHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class MyReplysAdapter extends RecyclerArrayAdapter<MyReplys.DataBean.PostListBean> {
    public MyReplysAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyReplysHolder(parent);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(this.getItem(position), position );
    }
}
