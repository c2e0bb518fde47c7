/*
 * Recycler adapter for a video's comment list: it keeps the video id given at construction and
 * passes it to every VideoCommentHolder it creates. Each row is bound by calling the holder's
 * bindData with the item, its position and the context in place of the default binding.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.VideoCommentHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * 评论列表适配器
 */
public class VideoAllCommentsAdapter extends RecyclerArrayAdapter<NewsComment1.DataBean.ListBean> {

    private String videoId;

    public VideoAllCommentsAdapter(Context context, String videoId) {
        super(context);
        this.videoId = videoId;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new VideoCommentHolder(parent,videoId);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(getItem(position), position,getContext());

    }

}
