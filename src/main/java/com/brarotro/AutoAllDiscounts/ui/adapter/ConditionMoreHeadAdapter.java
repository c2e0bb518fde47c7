/*
 * Lists the chosen Conditions by name. Tapping a row's iv_delete view posts a ConditionMoreEvent
 * carrying that row's index and a null option, and the actual removal is left to the event's
 * subscriber.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ConditionMoreEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
* 更多适配器
*/
public class ConditionMoreHeadAdapter extends CommonRecyclerAdapter<Condition> {
    public ConditionMoreHeadAdapter(Context context, int layoutResId, List<Condition> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final Condition item, final int position) {
        helper.setText(R.id.tv_tex, item.getName());
        // position is captured when the row is bound, so the posted index is the row's index as of
        // that bind.
        helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ConditionMoreEvent(position,  null));
            }
        });

    }


}
