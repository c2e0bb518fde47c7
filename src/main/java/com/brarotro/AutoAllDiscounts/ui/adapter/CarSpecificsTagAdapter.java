/*
 * Recycler adapter that shows each series tag by putting its text into the tv_tag view of the
 * given item layout, with no click handling or other state.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarSpecifics;

import java.util.List;

public class CarSpecificsTagAdapter extends CommonRecyclerAdapter<CarSpecifics.DataBeanXX.SeriesinfoBean.AllTagsBean > {
    public CarSpecificsTagAdapter(Context context, int layout, List<CarSpecifics.DataBeanXX.SeriesinfoBean.AllTagsBean> datas) {
        super(context, layout, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CarSpecifics.DataBeanXX.SeriesinfoBean.AllTagsBean item, int position) {
        helper.setText(R.id.tv_tag,item.getTxt());
    }
}
