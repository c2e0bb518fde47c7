/*
 * Shows each search suggestion's name and price, and toggles the tv_advance badge based on the
 * item's status and price text.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SearchSuggest;

import java.util.List;

public class SuggestSearchCarAdapter
        extends CommonAdapter<SearchSuggest.DataBean> {
    public SuggestSearchCarAdapter(Context context, int layoutId, List<SearchSuggest.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchSuggest.DataBean item, int position) {
        helper.setText(R.id.tv_suggest_car, item.getName());
        helper.setText(R.id.tv_price, item.getMsrp());

        // When the status is null, tv_advance is hidden. Otherwise it
        // shows only for status 25 combined with a price other than 暂无报价.
        if (item.getAuto_status() != null) {
            if (item.getAuto_status().equals("25") && !item.getMsrp().equals("暂无报价")) {
                helper.setVisible(R.id.tv_advance, true);
            } else {
                helper.setVisible(R.id.tv_advance, false);
            }
        } else {
            helper.setVisible(R.id.tv_advance, false);
        }
    }
}
