/*
 * Fills one list row for each recommended car model. It writes the name and MSRP text into the row
 * and loads the image URL into the row's image view through GlideUtils. The base CommonAdapter
 * supplies the row view and the helper for each position.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics1;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

import java.util.List;

public class BrandRecommendCarAdapter extends CommonAdapter<BrandSpecifics1.DataBean.HostBean> {

    public BrandRecommendCarAdapter(Context context, int layoutId, List<BrandSpecifics1.DataBean.HostBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, BrandSpecifics1.DataBean.HostBean item, int position) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_msrp, item.getMsrp());
        // The cast requires the view with this id in the row layout to be an ImageView.
        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
        GlideUtils.loadImage(item.getImgurl(), imageView);
    }
}
