/*
 * Binds car model rows for a photo listing from PrdlistStopBean.ListBeanX items. For each item,
 * the overridden a method passes the title, the msrp after a literal prefix, the price, and the
 * dangwei and gearbox values to helper.s for their views.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PotoCarModelList;

import java.util.List;

public class CarModelPotoList2Adapter extends CommonAdapter<PotoCarModelList.DataBean.PrdlistStopBean.ListBeanX> {
    public CarModelPotoList2Adapter(Context context, int layoutId, List<PotoCarModelList.DataBean.PrdlistStopBean.ListBeanX> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper helper, PotoCarModelList.DataBean.PrdlistStopBean.ListBeanX bean, int position) {
        helper.setText(R.id.tv_car_name,bean.getTitle());
        helper.setText(R.id.tv_msrp,"指导价："+bean.getMsrp());
        helper.setText(R.id.tv_price, bean.getPrice());
        // The two values are joined with one space, so a dangwei X and gearbox Y become "X Y".
        helper.setText(R.id.tv_gearbox,bean.getDangwei()+" "+bean.getGearbox());
    }
}
