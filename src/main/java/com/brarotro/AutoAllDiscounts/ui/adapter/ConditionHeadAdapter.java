/*
 * Lists the currently applied conditions. Each row shows the condition's name, and tapping
 * R.id.iv_delete posts a ConditionFilterEvent on the default EventBus carrying the row position,
 * null and paramName.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionFilterEvent;

import de.greenrobot.event.EventBus;

public class ConditionHeadAdapter extends CommonRecyclerAdapter<Condition> {
    private String paramName;
    protected ConditionHeadAdapter() {
        super(null, 0, null);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Condition item, final int position) {
        helper.setText(R.id.tv_tex, item.getName());
        // position is captured at bind time, so the event reports the index the row had when it
        // was last bound.
        helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ConditionFilterEvent(position,null,paramName));
            }
        });
    }
}
