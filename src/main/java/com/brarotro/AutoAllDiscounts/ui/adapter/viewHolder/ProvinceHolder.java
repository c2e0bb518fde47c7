/*
 * Shows one province entry as a single text row. The text comes from the bean's getCity() value
 * each time the holder is bound.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ProvivceBean;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

public class ProvinceHolder extends BaseViewHolder<ProvivceBean> {
    private TextView provinceName;

    public ProvinceHolder(ViewGroup parent) {
        super(parent, R.layout.province_item);
        provinceName = findView(R.id.prv_name);
    }

    @Override
    public void bindData(ProvivceBean data) {
        provinceName.setText(data.getCity());
    }
}
