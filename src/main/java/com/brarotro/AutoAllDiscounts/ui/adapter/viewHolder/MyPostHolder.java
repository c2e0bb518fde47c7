/*
 * One thread the user started: subject, date, replies and views. Taps are handled by
 * MyPostFragment.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyPost;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * Shares layout_my_post_item with MyPostHistoryHolder but also fills the tv_count view, which that
 * holder leaves untouched.
 */
public class MyPostHolder extends BaseViewHolder<MyPost.DataBean> {
    private TextView titleView;
    private TextView dateView;
    private TextView countView;

    public MyPostHolder(ViewGroup parent) {
        super(parent, R.layout.layout_my_post_item);
        titleView = findView(R.id.tv_title);
        dateView = findView(R.id.tv_dt);
        countView = findView(R.id.tv_count);
    }

    @Override
    public void setData(MyPost.DataBean item) {
        titleView.setText(item.getSubject());
        // The date comes from getDateline, not from getDt as in the other holders here.
        dateView.setText(item.getDateline());
        // Joins both counts with fixed labels; for example 3 replies and 120 views show "3回复 ·
        // 120浏览".
        countView.setText(item.getReplies() + "回复 · " + item.getViews() + "浏览");
    }
}
