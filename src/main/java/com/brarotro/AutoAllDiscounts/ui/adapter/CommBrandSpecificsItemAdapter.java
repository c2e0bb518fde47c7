package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

/**
 * Each series row is bound from its own item; only the position decides the R.id.v_divider value.
 */
public class CommBrandSpecificsItemAdapter extends CommonAdapter<CarFirm.DataEntity.ListEntity.SerieslistEntity> {
    public CommBrandSpecificsItemAdapter(Context context, int layoutId, List<CarFirm.DataEntity.ListEntity.SerieslistEntity> data) {
        super(context, layoutId, data);
    }

    @Override
    public void a(BaseAdapterHelper helper, CarFirm.DataEntity.ListEntity.SerieslistEntity item, int position) {
        helper.s(R.id.select_brand_name, item.getSeriesName());
        helper.s(R.id.tv_price, item.getMsrp());
        helper.m(new UniversalImageLoad());
        helper.n(R.id.select_brand_img, item.getImgurl());

        //如果是最后一个条目，则隐藏下面的分割线
        if (position == c.size() - 1) {
            helper.u(R.id.v_divider, false);
        } else {
            // The else branch passes true, so a row that was last before being reused does not
            // keep false.
            helper.u(R.id.v_divider, true);
        }

        // Only auto status 20 or 25 gets the label 预售价; every other value, unknown ones included,
        // gets 指导价.
        if (item.getAuto_status() == 20 || item.getAuto_status() == 25) {
            helper.s(R.id.tv_b, "预售价");
        } else {
            helper.s(R.id.tv_b, "指导价");
        }
    }
}
