/*
 * Binds one car series per row of a list: series name, price, image, a divider and a price label.
 * Each call to onUpdate fills the row from the series item at the given position. The adapter's
 * item list decides whether the divider shows, and the item's status decides which label shows.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class CommBrandSpecificsItemAdapter extends CommonAdapter<CarFirm.DataEntity.ListEntity.SerieslistEntity> {
    public CommBrandSpecificsItemAdapter(Context context, int layoutId, List<CarFirm.DataEntity.ListEntity.SerieslistEntity> data) {
        super(context, layoutId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CarFirm.DataEntity.ListEntity.SerieslistEntity item, int position) {
        // Text fields are set straight from the item, so the price shows exactly as the string
        // getMsrp returns it, with no formatting.
        helper.setText(R.id.select_brand_name, item.getSeriesName());
        helper.setText(R.id.tv_price, item.getMsrp());
        // A new UniversalImageLoad is set on the helper before setImageUrl, so the helper has a
        // loader to fetch the series image with.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.select_brand_img, item.getImgurl());

        //如果是最后一个条目，则隐藏下面的分割线
        if (position == items.size() - 1) {
            helper.setVisible(R.id.v_divider, false);
        } else {
            // Visibility is set in both branches, so the divider never depends on the state the
            // row view had before. With three series, positions 0 and 1 show it and position 2
            // hides it.
            helper.setVisible(R.id.v_divider, true);
        }

        // A status of 20 or 25 gets the presale-price label. Every other value, including ones not
        // listed here, falls back to the guide-price label.
        if (item.getAuto_status() == 20 || item.getAuto_status() == 25) {
            helper.setText(R.id.tv_b, "预售价");
        } else {
            helper.setText(R.id.tv_b, "指导价");
        }
    }
}
