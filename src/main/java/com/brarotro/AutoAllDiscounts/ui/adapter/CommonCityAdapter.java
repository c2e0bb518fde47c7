/*
 * Fills one list row per city with its name and shows that row's divider.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.City;

import java.util.List;

public class CommonCityAdapter extends CommonAdapter<City.DataEntity> {
    public CommonCityAdapter(Context context, int layoutId, List<City.DataEntity> data) {
        super(context, layoutId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, City.DataEntity item, int position) {
        helper.setText(R.id.prv_name, item.getCityNameC());
        // The divider is made visible on every row, including the last one, unlike the comment
        // lists that hide it there.
        helper.setVisible(R.id.dv, true);
    }
}
