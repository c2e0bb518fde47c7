/*
 * Shows a series' models in a list, each row with a name, a price, an image loaded by URL and a
 * divider. The divider is hidden only on the row at the last position.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledBrandSpecifics;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class TwoWheeledBrandSpecificsItemAdapter extends CommonAdapter<TwoWheeledBrandSpecifics.DataData.SeriesData.ListData.SeriesListData> {
    public TwoWheeledBrandSpecificsItemAdapter(Context context, int layoutId, List<TwoWheeledBrandSpecifics.DataData.SeriesData.ListData.SeriesListData> beans) {
        super(context, layoutId, beans);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TwoWheeledBrandSpecifics.DataData.SeriesData.ListData.SeriesListData item, int position) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getPrice());
        // A fresh UniversalImageLoad is installed on each bind, ahead of the setImageUrl call that
        // follows.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.select_brand_img, item.getImgurl());
        // For five items, position 4 hides the divider. Every other position sets it visible
        // again, so recycled rows do not keep a hidden divider.
        if (position == items.size() - 1) {
            helper.setVisible(R.id.v_divider, false);
        } else {
            helper.setVisible(R.id.v_divider, true);
        }
    }

}
