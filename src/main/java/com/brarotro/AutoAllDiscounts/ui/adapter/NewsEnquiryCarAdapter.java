/*
 * Fills a recycler row for each list item with its name and an iv_checked drawable chosen by
 * isState(), in the override a, which receives the row helper, item and position.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsAboutInfo;

import java.util.List;

public class NewsEnquiryCarAdapter extends CommonRecyclerAdapter<NewsAboutInfo.DataBean.YuYueBean.ListBean> {

    public NewsEnquiryCarAdapter(Context context, int layoutResId, List<NewsAboutInfo.DataBean.YuYueBean.ListBean> mList) {
        super(context, layoutResId, mList);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewsAboutInfo.DataBean.YuYueBean.ListBean item, int position) {
        helper.setText(R.id.tv_name, item.getName());
        // true shows new_check_select; false shows new_check_normal.
        if (item.isState() == true) {
            helper.setImageDrawable(R.id.iv_checked, context.getDrawable(R.drawable.new_check_select));
        } else {
            helper.setImageDrawable(R.id.iv_checked, context.getDrawable(R.drawable.new_check_normal));
        }
        getItemCount();
    }
}
