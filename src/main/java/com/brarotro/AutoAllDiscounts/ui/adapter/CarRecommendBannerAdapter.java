/*
 * Banner page holder for image URLs: createView inflates the page layout and keeps its rounded
 * image view, and onBind later loads the URL into that kept view through Glide with a round
 * transform, showing the same drawable while loading and on failure.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.view.CustomRoundAngleImageView;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;

public class CarRecommendBannerAdapter implements BannerViewHolder<String> {

    private CustomRoundAngleImageView imageView;

    @Override
    public View createView(Context context) {
        //返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.car_recommend_banner_item, null);
        // Stored in a field because onBind receives no view, so onBind depends on createView
        // having run first on this instance.
        imageView = (CustomRoundAngleImageView) view.findViewById(R.id.iv);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        //绑定数据
        Glide.with(context).load(data)
                .transform(new GlideRoundTransUtils(context, 0))
                .placeholder(R.drawable.one)
                .error(R.drawable.one)
                .into(imageView);

    }
}
