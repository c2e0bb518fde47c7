/*
 * Shows groups of bottom configuration data: each row has a title, an icon loaded through
 * GlideUtils, and a nested list of name and value pairs. Each outer row builds its own ItemAdapter
 * over that row's info list and sets it on the row's list view.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCarSpecifics;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

import java.util.List;

public class TwoWheeledBottomConfigsAdapter extends CommonAdapter<TwoWheeledCarSpecifics.DataData.BottomData> {
    /**
     * Reassigned on every onUpdate, so it holds only the inner adapter of the most recently bound
     * row.
     */
    private ItemAdapter itemAdapter;

    public TwoWheeledBottomConfigsAdapter(Context context, int layoutId, List<TwoWheeledCarSpecifics.DataData.BottomData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TwoWheeledCarSpecifics.DataData.BottomData item, int position) {
        helper.setText(R.id.tv_title,item.getName());
        ImageView imageView = helper.getView(R.id.iv_icon);
        GlideUtils.loadImage(item.getImgurl(),imageView);
        // A fresh ItemAdapter is made each time a row is bound, so a recycled row always shows the
        // info list of its current item.
        helper.setAdapter(R.id.lv,itemAdapter = new ItemAdapter(context,R.layout.layout_two_wheeled_bottom_configs_item,item.getInfo()));
    }


    /**
     * Non-static inner class, so each instance is tied to an outer adapter. It uses the context
     * passed in for its own rows.
     */
    public class ItemAdapter extends CommonAdapter<TwoWheeledCarSpecifics.DataData.BottomData.InfoData>{

        public ItemAdapter(Context context, int layoutId, List<TwoWheeledCarSpecifics.DataData.BottomData.InfoData> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, TwoWheeledCarSpecifics.DataData.BottomData.InfoData item, int position) {
        // A colon is appended to the label, so "Weight" shows as "Weight:" beside its value.
        helper.setText(R.id.tv_name,item.getTxt()+":");
        helper.setText(R.id.tv_value,item.getValue());
        }
    }

}
