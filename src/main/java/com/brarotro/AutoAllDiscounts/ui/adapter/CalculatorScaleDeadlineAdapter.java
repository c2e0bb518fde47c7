/*
 * RecyclerView adapter for SfScaleData choices in the calculator. Each row shows the key text, on
 * a pink rounded background when isState is true and a grey rounded one otherwise.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CalculatorBean.DataData.SfScaleData;

import java.util.List;

public class CalculatorScaleDeadlineAdapter extends CommonRecyclerAdapter<SfScaleData> {
    public CalculatorScaleDeadlineAdapter(Context context, int layoutId, List<SfScaleData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, SfScaleData item, int position) {
        holder.setText(R.id.tv_name,item.getKey());
        // Setting a background in both branches keeps a recycled row from showing a previous
        // item's selection.
        if(item.isState()){
            holder.setBackground(R.id.tv_name,context.getResources().getDrawable(R.drawable.background_ffe5e6_radius_14));
        }else{
            holder.setBackground(R.id.tv_name,context.getResources().getDrawable(R.drawable.background_efeff4_radius_14_1));
        }
    }
}
