/*
 * Shows video type options as a single-choice row of checkable labels. A tap posts a
 * HomeRefreshEvent with code 5 and the item's id on the default EventBus, toggles selectedPosition
 * and rebinds every row. Binding then syncs both the item's is_select flag and the label's checked
 * state to selectedPosition.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.VideoTypeItem;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 类描述：视频类型
 */
public class CarVideoTypeAdapter extends CommonRecyclerAdapter<VideoTypeItem.DataBean> {


    /**
     * This starts at 0, so the first row is checked before any tap; -1 means nothing is selected.
     */
    private int selectedPosition = 0;

    public CarVideoTypeAdapter(Context context, int layoutResId, List<VideoTypeItem.DataBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, VideoTypeItem.DataBean item, int position) {

        helper.setText(R.id.tv_condition, item.getName());
        helper.setOnClickListener(R.id.tv_condition, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the toggle, so a tap that deselects still posts the
                // same id.
                EventBus.getDefault().post(new HomeRefreshEvent(5, item.getId()));
                // If row 2 is selected, tapping row 2 sets -1 and tapping row 4 sets 4.
                // notifyDataSetChanged then rebinds every row, so the old row is unchecked too.
                selectedPosition = selectedPosition == position ? -1 : position;
                notifyDataSetChanged();
            }
        });
        // The model's is_select flag is rewritten on each bind, so it follows selectedPosition
        // only for rows that have been rebound since the last change.
        if (selectedPosition != position) {

            item.setIs_select(false);
            helper.setChecked( R.id.tv_condition, false);

        } else {

            // Tapping the already selected row clears the selection to -1 in the click
            // handler, so a second tap toggles it off.
            item.setIs_select(true);
            helper.setChecked( R.id.tv_condition, true);
        }
    }


}
