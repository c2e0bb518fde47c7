package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ChannelItem;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class VideoTypeAdapter  extends CommonRecyclerAdapter<ChannelItem.DataEntity.ChildBean.ListBean> {
    /**
     * -1 means no category is selected.
     */
    private int selectedPosition=  - 1;

    public VideoTypeAdapter(Context context, int layoutId, List<ChannelItem.DataEntity.ChildBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper helper, final ChannelItem.DataEntity.ChildBean.ListBean item, final int position) {
        helper.setText(R.id.tv_condition, item.getTitle());
        helper.setOnClickListener(R.id.tv_condition, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 再次点击已选中的分类时取消筛选
                if (selectedPosition==position){
                    EventBus.getDefault().post(new HomeRefreshEvent(1, ""));

                }else{
                    EventBus.getDefault().post(new HomeRefreshEvent(1, item.getId()));
                }
                // Tap row 2: its id is sent, and the rebind checks it. Tap row 2 again: "" is
                // sent, selectedPosition goes back to -1 and the rebind unchecks it.
                selectedPosition = selectedPosition == position ? -1 : position;
                VideoTypeAdapter.this.notifyDataSetChanged();
            }
        });
        // Every non-selected row has its checked flag cleared, so only one item is ever marked.
        if (selectedPosition!=position){
            item.setIschecx(false);
            helper.setChecked(R.id.tv_condition, false);
        }else{
            // A rebind of the selected row, scrolled back or refreshed, keeps it checked.
            item.setIschecx(true);
            helper.setChecked(R.id.tv_condition, true);
        }
    }
}
