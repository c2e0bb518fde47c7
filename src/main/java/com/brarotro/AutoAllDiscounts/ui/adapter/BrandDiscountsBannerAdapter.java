/*
 * Builds and fills one banner page for a discount entry. createView inflates the car item layout
 * and keeps its child views in fields, then onBind writes an entry's data into those views.
 * Because the views live in fields, one instance serves one page, and createView must run before
 * onBind on that instance. Entries whose type is "ad" show only a description, while the others
 * also show a price, an address and a scrolling user list.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.banner.holder.BannerViewHolder;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.ui.widget.MarqueeView;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;

public class BrandDiscountsBannerAdapter implements BannerViewHolder<SelectHead.DataBean.YouHuiBean>{

    private TextView modelNameView;
    private ImageView carImageView;
    private TextView addressView;
    private TextView priceView;
    private MarqueeView marqueeView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_discounts_car_item, null);
        modelNameView = view.findViewById(R.id.tv_model_name);
        carImageView = view.findViewById(R.id.iv_car_img);
        addressView = view.findViewById(R.id.tv_address);
        priceView = view.findViewById(R.id.tv_price);
        marqueeView = view.findViewById(R.id.marqueeView);
        TextView enquiryView = view.findViewById(R.id.tv_enquiry);
        return view;
    }

    @Override
    public void onBind(Context context, int position, SelectHead.DataBean.YouHuiBean bannerBean) {
        // A null type counts as a normal entry, so only the exact string "ad" takes this branch.
        // Both branches set visibility so that a view hidden by an earlier bind of this instance
        // shows again.
        if (bannerBean.getType() != null && bannerBean.getType().equals("ad")) {
            priceView.setVisibility(View.GONE);
            marqueeView.setVisibility(View.GONE);
            addressView.setText(bannerBean.getDes());
        } else {
            priceView.setVisibility(View.VISIBLE);
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.startWithList(bannerBean.getUser());
            addressView.setText(bannerBean.getAddress());
            priceView.setText(bannerBean.getPrice());
        }
        // The name and image are set for both kinds of entry.
        modelNameView.setText(bannerBean.getName());
        GlideUtils.loadImage(bannerBean.getImgurl(), carImageView);
    }
}
