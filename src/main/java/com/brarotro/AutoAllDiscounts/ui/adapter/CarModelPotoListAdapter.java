/*
 * Binds one car model row per item, reading the saved "model_id" preference on every bind and
 * highlighting the row whose id matches it with blue text and a light-blue background, while every
 * other row gets dark text and a grey background. Title, guide price, price and gear plus gearbox
 * text are then filled in.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PotoCarModelList1;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.List;

public class CarModelPotoListAdapter extends CommonAdapter<PotoCarModelList1.DataBean.PrdlistBean.ListBeanX.ListBean> {

    public CarModelPotoListAdapter(Context context, int layout, List<PotoCarModelList1.DataBean.PrdlistBean.ListBeanX.ListBean> datas) {
        super(context, layout, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, PotoCarModelList1.DataBean.PrdlistBean.ListBeanX.ListBean item, int position) {
        // Defaults to 0 when nothing is saved, so no row is highlighted unless some item's id is
        // itself 0.
        int model_id = SharedPreferencesUitl.getInt(context, "model_id", 0);
        // Both branches set colour and background because list rows are recycled and may still
        // show another item's highlight.
        if (item.getId() == model_id) {
            helper.setTextColor(R.id.tv_car_name, context.getResources().getColor(R.color.color_0096FF));
            helper.setBackground(R.id.ll_bg, context.getResources().getDrawable(R.drawable.background_d9efff));

        } else {
            helper.setTextColor(R.id.tv_car_name, context.getResources().getColor(R.color.color_333333));
            helper.setBackground(R.id.ll_bg, context.getResources().getDrawable(R.drawable.background_f5f5fa));

        }

        helper.setText(R.id.tv_car_name, item.getTitle());
        helper.setText(R.id.tv_msrp, "指导价：" + item.getMsrp());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_gearbox, item.getDangwei() + " " +item.getGearbox());
    }
}
