/*
 * Draws one cell of the level condition grid: the option's getTxt() text goes with R.id.tv_model,
 * and its getImg() URL goes with R.id.model_iocn after a new UniversalImageLoad is handed to the
 * helper.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectCondition;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class ConditionMGridAdapter extends CommonAdapter<SelectCondition.DataEntity.OptionEntity> {
    public ConditionMGridAdapter(Context context, int layoutId, List<SelectCondition.DataEntity.OptionEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectCondition.DataEntity.OptionEntity item, int position) {
        helper.setText(R.id.tv_model,item.getTxt());

        helper.setImageLoad(new UniversalImageLoad());
        // Binding always uses getImg(), so a rebound cell shows the unselected icon;
        // ConditionAdapter swaps to getImgon() directly on the tapped view instead.
        helper.setImageUrl(R.id.model_iocn,item.getImg());
    }
}
