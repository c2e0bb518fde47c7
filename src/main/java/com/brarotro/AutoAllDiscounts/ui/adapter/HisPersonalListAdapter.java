/*
 * Shows a user's posts, comments and replies in one recycler list. getViewType maps each item's
 * type string to 0, 1 or 2, and onCreateItemViewHolder turns that number into the matching holder,
 * so the two methods must use the same numbering.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.HisPersonalList;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.HisCommentHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.HisCommentReplyHolder;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.HisStoryHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * Describe: 个人主页文章列表适配器
 */
public class HisPersonalListAdapter extends RecyclerArrayAdapter<HisPersonalList.DataBean> {
    public HisPersonalListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Case 0 takes story and bbs items, case 1 comments and case 2 comment replies; the
        // default also returns HisStoryHolder.
        switch (viewType) {
            case 0:
                return new HisStoryHolder(parent);
            case 1:
                return new HisCommentHolder(parent);
            case 2:
                return new HisCommentReplyHolder(parent);
            default:
                return new HisStoryHolder(parent);
        }
    }

    @Override
    public int getViewType(int position) {
        // Each comparison is evaluated, and any match returns; "story" or "bbs" gives 0.
        if (getItem(position).getType().equals("story") | getItem(position).getType().equals("bbs")) {
            return 0;
        }
        // The story, bbs and video comment types all share type 1.
        if (getItem(position).getType().equals("story_comment") | getItem(position).getType().equals("bbs_comment") | getItem(position).getType().equals("video_comment")) {
            return 1;
        }
        // The reply types of the same three sources share type 2.
        if (getItem(position).getType().equals("story_comment_reply") | getItem(position).getType().equals("bbs_comment_reply") | getItem(position).getType().equals("video_comment_reply")) {
            return 2;
        }

        // Any type not matched above falls back to 0 and is shown with HisStoryHolder.
        return 0;
    }
}
