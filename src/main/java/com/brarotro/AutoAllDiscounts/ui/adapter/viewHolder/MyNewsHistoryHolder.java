/*
 * One article of the user's browsing history: picture, title and the time it was read, in the
 * single-picture news row. Taps are handled by NewsHistoryFragment.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.MyHistory;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyNewsHistoryHolder extends BaseViewHolder<MyHistory.DataBean> {
    private ImageView imageView;
    private TextView titleView;
    private TextView dateView;

    public MyNewsHistoryHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_single_item);
        imageView = findView(R.id.iv_img);
        titleView = findView(R.id.tv_sing_name);
        dateView = findView(R.id.tv_pub_date);
        findView(R.id.tv_read_count).setVisibility(View.GONE);
        findView(R.id.checkbox).setVisibility(View.GONE);
    }

    @Override
    public void setData(MyHistory.DataBean item) {
        titleView.setText(item.getTitle());
        dateView.setText(item.getDt());
        // The placeholder first, so a reused row never shows the previous picture.
        imageView.setImageResource(R.drawable.one);
        ImageLoader.getInstance().displayImage(item.getImgurl(), imageView);
    }
}
