/*
 * One owner review the user wrote: the model it is on, the review text and its date. Taps are
 * handled by MyCommentOnFragment.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyCommentOn;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

public class MyCommentOnHolder extends BaseViewHolder<MyCommentOn.DataBean> {
    private TextView titleView;
    private TextView commentView;
    private TextView dateView;

    public MyCommentOnHolder(ViewGroup parent) {
        super(parent, R.layout.layout_my_comment_item);
        titleView = findView(R.id.tv_title);
        commentView = findView(R.id.tv_comments);
        dateView = findView(R.id.tv_dt);
    }

    @Override
    public void setData(MyCommentOn.DataBean item) {
        titleView.setText(item.getSubject());
        commentView.setText(item.getComments());
        dateView.setText(item.getDt());
    }
}
