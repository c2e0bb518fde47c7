/*
 * List adapter with one row per CarHedgeRatioBean, copying its year, value and price text into
 * three text views. The base CommonAdapter handles creating and reusing rows.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarHedgeRatioBean;

import java.util.List;

public class CarHedgeRatioAdapter extends CommonAdapter<CarHedgeRatioBean> {
    public CarHedgeRatioAdapter(Context context, int layoutId, List<CarHedgeRatioBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, CarHedgeRatioBean item, int position) {
        holder.setText(R.id.tv_year,item.getYear());
        holder.setText(R.id.tv_value,item.getValue());
        holder.setText(R.id.tv_price,item.getPrice());
    }
}
