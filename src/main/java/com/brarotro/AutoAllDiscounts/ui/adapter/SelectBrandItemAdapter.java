/*
 * Grid or list adapter for the brands inside one letter group, showing each brand's name and logo.
 * Logos go through a UniversalImageLoad set on the helper before the image URL is bound.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;

import java.util.List;

/**品牌条目适配
 */

public class SelectBrandItemAdapter extends CommonAdapter<SelectHead.DataBean.SignListBeanX.SignListBean> {
    /**
     * The viewType argument is accepted but not stored, so every row is bound the same way.
     */
    public SelectBrandItemAdapter(Context context, int layoutId, List<SelectHead.DataBean.SignListBeanX.SignListBean> list,int viewType) {
        super(context, layoutId,list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SelectHead.DataBean.SignListBeanX.SignListBean item, int position) {
        helper.setText(R.id.select_brand_name, item.getSignname());
        // A new loader instance is set for each row, just before the logo URL is passed.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.select_brand_img, item.getImgurl());
    }
}
