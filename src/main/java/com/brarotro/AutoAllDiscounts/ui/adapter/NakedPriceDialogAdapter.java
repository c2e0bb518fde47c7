/*
 * Fills a list with key/value pairs from BiyaoPriceBean. For each item, the binding override gives
 * the helper the item's title with tv_key and its value with tv_value. The layout passed to the
 * constructor must contain both of those ids.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarReferencePriceBean;

import java.util.List;

public class NakedPriceDialogAdapter extends CommonAdapter<CarReferencePriceBean.DataBean.ListBean.BiyaoPriceBean> {

    public NakedPriceDialogAdapter(Context context, int layoutResId, List<CarReferencePriceBean.DataBean.ListBean.BiyaoPriceBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CarReferencePriceBean.DataBean.ListBean.BiyaoPriceBean item, int position) {
        helper.setText(R.id.tv_key, item.getTitle());
        helper.setText(R.id.tv_value, item.getValue());
    }
}
