/*
 * One comment another user left on an article, video or post: the comment, its date and the title
 * of what it is under. A tap opens that piece (posts in CommunityDetailsActivity, the rest in
 * NewDetaActivity).
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.HisPersonalList;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * The base for comment rows. A subclass can supply its own layout and add to setData.
 */
public class HisCommentHolder extends BaseViewHolder<HisPersonalList.DataBean> {
    protected TextView commentView;
    protected TextView dateView;
    protected TextView titleView;

    public HisCommentHolder(ViewGroup parent) {
        this(parent, R.layout.layout_his_comment_item);
    }

    /**
     * Any layout passed here must contain tv_comments, tv_dt and tv_title, because setData writes
     * all three.
     */
    protected HisCommentHolder(ViewGroup parent, int layout) {
        super(parent, layout);
        commentView = findView(R.id.tv_comments);
        dateView = findView(R.id.tv_dt);
        titleView = findView(R.id.tv_title);
    }

    @Override
    public void setData(final HisPersonalList.DataBean item) {
        commentView.setText(item.getComments());
        dateView.setText(item.getDt());
        titleView.setText(item.getTitle());
        // The listener is replaced on each bind and captures that bind's item, so a reused row
        // opens the piece it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A type starting with "bbs" (for example "bbs" or "bbs_reply") opens the
                // community page. Every other type opens the article page.
                if (item.getType().startsWith("bbs")) {
                    intent = new Intent(getContext(), CommunityDetailsActivity.class);
                    // The community page gets an empty title and type 1. The post is identified
                    // only by the url added below.
                    intent.putExtra("title", "");
                    intent.putExtra("type", 1);
                } else {
                    intent = new Intent(getContext(), NewDetaActivity.class);
                    // The article page gets the story id as well as the url.
                    intent.putExtra("id", item.getStory_id());
                }
                // Set after the branch, so both targets receive the url.
                intent.putExtra("url", item.getUrl());
                // getContext is assumed to be an Activity, because the next line casts it to one
                // to set the open animation.
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }
}
