/*
 * One comment the user published, with the article it is under and the replies it got (drawn by
 * CommentsReplyAdapter; hidden when there are none). The type is the page's kind: "reply" rows are
 * comments of the user that others replied to, any other the user's published comments.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyComments1;
import com.brarotro.AutoAllDiscounts.ui.adapter.CommentsReplyAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;

public class MyPublishCommentsHolder extends BaseViewHolder<MyComments1.DataBean> {
    private final String type;
    private TextView commentView;
    private TextView dateView;
    private TextView titleView;
    private NestListView replyList;

    public MyPublishCommentsHolder(ViewGroup parent, String type) {
        super(parent, R.layout.layout_my_publish_comments_item);
        this.type = type;
        commentView = findView(R.id.tv_comments);
        dateView = findView(R.id.tv_dt);
        titleView = findView(R.id.tv_title);
        replyList = findView(R.id.nest_lv);
    }

    @Override
    public void setData(MyComments1.DataBean item) {
        commentView.setText(item.getComments());
        dateView.setText(item.getDt());
        titleView.setText(("reply".equals(type) ? "回复了我的评论：" : "原文：") + item.getTitle());
        if (item.getReplys() == null || item.getReplys().isEmpty()) {
            replyList.setVisibility(View.GONE);
        } else {
            replyList.setVisibility(View.VISIBLE);
            replyList.setAdapter(new CommentsReplyAdapter(getContext(), R.layout.all_comment_reply_item, item.getReplys()));
        }
    }
}
