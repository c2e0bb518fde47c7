/*
 * Binds each car series of a brand into a RecyclerView row, showing its name, the MSRP text
 * exactly as supplied and an image fetched by URL.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BrandPresentationBean;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class BrandCategoryListAdapter extends CommonRecyclerAdapter<BrandPresentationBean.DataBean.ListBean.SerieslistBean> {
    public BrandCategoryListAdapter(Context context, int layoutId, List<BrandPresentationBean.DataBean.ListBean.SerieslistBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, BrandPresentationBean.DataBean.ListBean.SerieslistBean entity, int position) {
        helper.setText(R.id.tv_name,entity.getSeriesName());
        helper.setText(R.id.tv_msrp,entity.getMsrp());
        // A new loader is set on every bind before setImageUrl so that the URL load has an image
        // loader to go through.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.iv_img,entity.getImgurl());
    }
}
