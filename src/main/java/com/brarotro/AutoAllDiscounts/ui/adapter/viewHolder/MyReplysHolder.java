/*
 * One reply the user gave in the community: the reply, its date and the subject of the thread it
 * is in. Taps are handled by MyReplysFragment.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyReplys;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

public class MyReplysHolder extends BaseViewHolder<MyReplys.DataBean.PostListBean> {
    private TextView commentView;
    private TextView dateView;
    private TextView titleView;

    public MyReplysHolder(ViewGroup parent) {
        super(parent, R.layout.layout_my_comment_item);
        commentView = findView(R.id.tv_comments);
        dateView = findView(R.id.tv_dt);
        titleView = findView(R.id.tv_title);
    }

    @Override
    public void setData(MyReplys.DataBean.PostListBean item) {
        // Community replies come as HTML.
        commentView.setText(item.getMessage() == null ? "" : Html.fromHtml(item.getMessage()));
        dateView.setText(item.getDateline());
        titleView.setText(item.getThreadInfo() == null ? "" : "原帖：" + item.getThreadInfo().getSubject());
    }
}
