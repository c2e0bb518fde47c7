/*
 * Left-hand list of "more" groups with single selection. selectItem sets the status flag on one
 * item, and the bind passes true to iv_ic and the white colour to rl_bg only for items whose
 * status is true. All other rows get false and color_EFEFF4.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Conditions;

import java.util.List;

public class ConditionMoreLeftAdapter extends CommonRecyclerAdapter<Conditions.DataBean.MoreBean> {

    public ConditionMoreLeftAdapter(Context context, int layoutResId, List<Conditions.DataBean.MoreBean> data) {
        super(context, layoutResId, data);
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, Conditions.DataBean.MoreBean item, int position) {
        helper.setText(R.id.tv_type, item.getItem());
        if (item.isStatus()) {
            helper.setVisible(R.id.iv_ic, true);
            helper.setBackgroundColor(R.id.rl_bg, context.getResources().getColor(R.color.white));
        } else {
            helper.setVisible(R.id.iv_ic, false);
            helper.setBackgroundColor(R.id.rl_bg, context.getResources().getColor(R.color.color_EFEFF4));
        }


    }

    /**
     * Clears status on every element of c, then sets it on the chosen item and redraws all rows.
     * position must be a valid index.
     */
    public void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(false);
        }
        getItem(position).setStatus(true);
        ConditionMoreLeftAdapter.this.notifyDataSetChanged();
    }
}
