/*
 * Shows a plain list of brands, each row with a name, an image loaded by URL and a divider. The
 * divider is hidden on the last row only.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

public class TwoWheeledBrandItemAdapter extends CommonAdapter<SelectHead.DataBean.SignListBeanX.SignListBean> {
    public TwoWheeledBrandItemAdapter(Context context, int layoutId, List<SelectHead.DataBean.SignListBeanX.SignListBean> beans, int holderType) {
        super(context, layoutId, beans);


    }




    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.SignListBeanX.SignListBean item, int position) {
        helper.setText(R.id.select_brand_name, item.getSignname());
        // A new UniversalImageLoad is installed on the helper on every bind, before the image URL
        // is given on the next line.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.select_brand_img, item.getImgurl());
        // With four items only position 3 hides the divider. The else branch re-shows it, because
        // a recycled row may come from a previous last row.
        if (position == items.size() - 1) {
            helper.setVisible(R.id.v_divider, false);
        } else {
            helper.setVisible(R.id.v_divider, true);
        }
    }
}
