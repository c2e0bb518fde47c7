/*
 * Binds bare-car price rows: trim name, guide price with a fixed label prefix, local lowest price
 * and nationwide lowest price. The query button on each row opens EnquiryActivity with the item's
 * id as the "product_id" extra. An empty price string switches its row slot to placeholder text
 * and hides that slot's companion view.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarNakedPriceBean;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity;

import java.util.List;

/**
 * 类描述：裸车价适配
 */
public class CarsNakedPriceAdapter extends CommonRecyclerAdapter<CarNakedPriceBean.DataBean.ListBean> {
    /**
     * One Intent field is shared by every row and is overwritten on each tap.
     */
    private Intent intent;

    public CarsNakedPriceAdapter(Context context, int layoutResId, List<CarNakedPriceBean.DataBean.ListBean> data) {
        super(context, layoutResId, data);

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CarNakedPriceBean.DataBean.ListBean item, int position) {
        //设置数据
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, "指导价：" + item.getMsrp());

        helper.setOnClickListener(R.id.tv_query, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, EnquiryActivity.class);
                // The extra is stored as an Integer, so the receiving activity must read
                // "product_id" as an int.
                intent.putExtra("product_id", Integer.valueOf(item.getId()));
                context.startActivity(intent);
            }
        });

        // An empty value shows the placeholder and hides tv_local_price1; otherwise the price is
        // shown and the view is made visible again. Setting visibility in both branches resets
        // recycled rows.
        if (item.getThis_lowest_price().equals("")) {
            helper.setText(R.id.tv_local_price, "暂无报价");
            helper.setVisible(R.id.tv_local_price1, false);
        } else {
            helper.setText(R.id.tv_local_price, item.getThis_lowest_price());
            helper.setVisible(R.id.tv_local_price1, true);
        }
        // Same rule for the nationwide price and its companion view tv_nationwide_price1.
        if (item.getAll_lowest_price().equals("")) {
            helper.setText(R.id.tv_nationwide_price, "暂无报价");
            helper.setVisible(R.id.tv_nationwide_price1, false);
        } else {
            helper.setText(R.id.tv_nationwide_price, item.getAll_lowest_price());
            helper.setVisible(R.id.tv_nationwide_price1, true);
        }


    }
}
