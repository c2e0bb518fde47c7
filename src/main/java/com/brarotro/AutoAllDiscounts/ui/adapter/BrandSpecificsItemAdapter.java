/*
 * Fills rows for the car series in one brand group, showing each series' name, MSRP and image.
 * Images load through a UniversalImageLoad set on the helper. A tag label appears only when the
 * series has a non-empty tag value. Tapping the label opens StaticPageActivity with the tag's URL,
 * but only when that URL is non-empty.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics1;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;

import java.util.HashMap;
import java.util.List;

public class BrandSpecificsItemAdapter extends CommonAdapter<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX.ListBean> {
    private Intent intent;
    public BrandSpecificsItemAdapter(Context context, int layoutId, List<BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX.ListBean> datas, HashMap<String,String> paramMap) {
        super(context, layoutId, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, BrandSpecifics1.DataBean.ListsBean.ListBeanXX.ListBeanX.ListBean item, int position) {
        helper.setText(R.id.tv_name,item.getSeriesName());
        helper.setText(R.id.tv_price,item.getMsrp());
        // The loader is set on the helper before setImageUrl is called.
        helper.setImageLoad(new UniversalImageLoad());
        helper.setImageUrl(R.id.select_brand_img,item.getImgurl());
        // getTag_value must not be null, because equals is called on it. An empty string hides the
        // label.
        helper.setVisible(R.id.tv_finger_post,!item.getTag_value().equals(""));
        helper.setOnClickListener(R.id.tv_finger_post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty tag URL makes the tap do nothing. The context is cast to Activity for
                // the transition animation, so the adapter must be built with an Activity context.
                if (!item.getTag_url().equals("")) {
                    intent = new Intent(context, StaticPageActivity.class);
                    intent.putExtra("url", item.getTag_url());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }
        });
    }
}
