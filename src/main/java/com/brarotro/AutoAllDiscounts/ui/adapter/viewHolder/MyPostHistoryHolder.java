/*
 * One community post of the user's browsing history: its title and the time it was read. Taps are
 * handled by PostHistoryFragment.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyHistory;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

public class MyPostHistoryHolder extends BaseViewHolder<MyHistory.DataBean> {
    private TextView titleView;
    private TextView dateView;

    public MyPostHistoryHolder(ViewGroup parent) {
        super(parent, R.layout.layout_my_post_item);
        titleView = findView(R.id.tv_title);
        dateView = findView(R.id.tv_dt);
    }

    @Override
    public void setData(MyHistory.DataBean item) {
        titleView.setText(item.getTitle());
        dateView.setText(item.getDt());
    }
}
