/*
 * Binds hot-brand tiles with a name and a logo, and falls back to the local dian drawable when a
 * brand has no image URL.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

/**
 * @Description: 热门品牌
 */
public class SelectHotBrandAdapter extends CommonAdapter<SelectHead.DataBean.HotSignsBean> {

    public SelectHotBrandAdapter(Context context, int layoutId, List<SelectHead.DataBean.HotSignsBean> datas) {
        super(context, layoutId, datas);

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.HotSignsBean item, int pos) {

        helper.setText(R.id.hot_brand_name, item.getSignname());
        helper.setImageLoad(new UniversalImageLoad());

        // This first load runs for every item, including those whose URL is empty.
        helper.setImageUrl(R.id.hot_brand_iocn, item.getImgurl());

        // An empty URL replaces the image with dian; otherwise the logo URL is loaded a second
        // time with a fresh loader.
        if (item.getImgurl().equals("")) {
            helper.setImageDrawable(R.id.hot_brand_iocn, context.getDrawable(R.drawable.dian));
        } else {
            helper.setImageLoad(new UniversalImageLoad());
            helper.setImageUrl(R.id.hot_brand_iocn, item.getImgurl());
        }

    }
}
