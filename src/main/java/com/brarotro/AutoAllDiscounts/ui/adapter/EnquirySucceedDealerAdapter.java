/*
 * Supplies dealers to the list shown after a successful enquiry; every row is an EnSuDealerHolder,
 * and the class has no binding code of its own.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.EnquiryDealer;
import com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder.EnSuDealerHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * Describe: 询价成功经销商适配器
 */
public class EnquirySucceedDealerAdapter extends RecyclerArrayAdapter<EnquiryDealer.DataBean> {
    public EnquirySucceedDealerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout and holder type.
        return new EnSuDealerHolder(parent);
    }
}
