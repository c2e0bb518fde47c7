/*
 * Fills each row of a CommonAdapter list with one configuration entry's label in tv_name and its
 * value in tv_value. It has no click handling and no state of its own.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCarSpecifics;

import java.util.List;

/**
 * 车型详情 - 配置
 */
public class CarsConfigsAdapter extends CommonAdapter<TwoWheeledCarSpecifics.DataData.TopsConfigsData.InfoData> {

    public CarsConfigsAdapter(Context context, int layoutResId, List<TwoWheeledCarSpecifics.DataData.TopsConfigsData.InfoData> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TwoWheeledCarSpecifics.DataData.TopsConfigsData.InfoData item, int position) {
        //设置文字
        helper.setText(R.id.tv_name, item.getTxt());
        // Both texts are set on every bind, so a recycled row always shows the current item's
        // pair.
        helper.setText( R.id.tv_value, item.getValue());
    }
}
