/*
 * One gas station of a search: name, address and distance. The last row hides its divider.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.GasStation;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

public class GasSearchHolder extends BaseViewHolder<GasStation.DataBean.ListBean> {
    private TextView nameView;
    private TextView addressView;
    private TextView distanceView;
    private View divider;

    public GasSearchHolder(ViewGroup parent) {
        super(parent, R.layout.layout_gas_search_item);
        nameView = findView(R.id.tv_name);
        addressView = findView(R.id.tv_address);
        distanceView = findView(R.id.tv_distance);
        divider = findView(R.id.v_divider);
    }

    @Override
    public void setItemData(GasStation.DataBean.ListBean data, int position, int count) {
        super.setItemData(data, position, count);
        // Visibility is set both ways because holders are reused. A holder that was once the last
        // row would otherwise keep its hidden divider.
        divider.setVisibility(position == count - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setData(GasStation.DataBean.ListBean item) {
        nameView.setText(item.getName());
        addressView.setText(item.getAddress());
        distanceView.setText(item.getDistance());
    }
}
