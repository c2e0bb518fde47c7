/*
 * Binds hot series entries to recycler rows, showing each entry's name and price as text and its
 * icon loaded by URL through UniversalImageLoad.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class TwoWheeledSelectSeriesAdapter extends CommonRecyclerAdapter<SelectHead.DataBean.HotBseriesBean> {


    public TwoWheeledSelectSeriesAdapter(Context context, int layoutId, List<SelectHead.DataBean.HotBseriesBean> datas, int mPosition) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.HotBseriesBean item, int position) {

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getPrice());
        // The image loader is set on the helper before the URL on each bind, so setImageUrl has a
        // loader to fetch the icon with.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.img_icon, item.getImgurl());
    }
}
