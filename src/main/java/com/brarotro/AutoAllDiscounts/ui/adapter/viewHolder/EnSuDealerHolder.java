/*
 * One dealer of the list shown after a successful enquiry: kind and name, address, and a phone
 * link that dials the dealer. The enquiry already went out, so the row has no check mark.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryDealer;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;

public class EnSuDealerHolder extends BaseViewHolder<EnquiryDealer.DataBean> {
    private TextView nameView;
    private TextView addressView;
    private TextView callView;

    public EnSuDealerHolder(ViewGroup parent) {
        super(parent, R.layout.layout_enquiry_dealer_item);
        nameView = findView(R.id.tv_name);
        addressView = findView(R.id.tv_address);
        callView = findView(R.id.tv_call_phone);
        findView(R.id.iv_checkbox).setVisibility(View.GONE);
    }

    @Override
    public void setData(final EnquiryDealer.DataBean item) {
        // Kind and seller name are joined by a dash, as in the enquiry's own dealer list.
        nameView.setText(item.getKind_str() + "-" + item.getSellername());
        addressView.setText(item.getAddress());
        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoUtil.dialPhone(getContext(), item.getTelephone());
            }
        });
    }
}
