/*
 * Binds month tabs. Each DataBean's month is given to the helper with tv_item. Its status flag
 * chooses the background: true uses background_0096ff_4 and false uses background_303f59_4, so the
 * tab's look follows the flag each time the row is bound.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewVehicle;

import java.util.List;

public class NewVehicleTabAdapter extends CommonRecyclerAdapter<NewVehicle.DataBean> {
    public NewVehicleTabAdapter(Context context, int layoutResId, List<NewVehicle.DataBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NewVehicle.DataBean item, int position) {
        helper.setText(R.id.tv_item, item.getMonth());
        if (item.isStatus()) {
            helper.setBackground(R.id.tv_item, context.getResources().getDrawable(R.drawable.background_0096ff_4));
        }else {
            helper.setBackground(R.id.tv_item, context.getResources().getDrawable(R.drawable.background_303f59_4));
        }

    }
}
