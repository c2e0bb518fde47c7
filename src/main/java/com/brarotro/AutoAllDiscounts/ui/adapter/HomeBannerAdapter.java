/*
 * Supplies the home-page banner views for focus entries. createView inflates banner_item and keeps
 * its ImageView in a field, and onBind fills that same field, so each bind acts on the view from
 * the most recent createView. On bind, ad entries flagged for exposure report their pv URL, then
 * the image source is chosen from the type and show type.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;

/**
 * 首页轮播图适配
 */
public class HomeBannerAdapter implements BannerViewHolder<NewsItem.DataEntity.FocusEntity> {
    /**
     * Written by createView and read by onBind; holds the ImageView of the view created last.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        imageView = view.findViewById(R.id.iv);
        return view;
    }

    @Override
    public void onBind(Context context, int position, NewsItem.DataEntity.FocusEntity data) {
        // Exposure is reported every time onBind runs for such an entry, not once per entry.
        if (data.getType().equals("ad")) {
            if (data.isIs_exposure()) {
                ADExposureUrlUtils.sendExposure(context, data.getPvurl());
            }
        }
        // This condition selects getSharePic as the image source; all other entries fall to
        // getSmall. Both branches use the same GlideRoundTransUtils(context, 4) transform, with
        // the drawable one as placeholder and error image.
        if (data.getType().equals("ad") && data.getShowtype().equals("14") | data.getShowtype().equals("15") | data.getShowtype().equals("16")) {
            Glide.with(context).load(data.getSharePic())
                    .transform(new GlideRoundTransUtils(context, 4))
                    .placeholder(R.drawable.one)
                    .error(R.drawable.one)
                    .into(imageView);
        } else {
            // The small picture is the default for every entry the condition above does not
            // select.
            Glide.with(context).load(data.getSmall())
                    .transform(new GlideRoundTransUtils(context, 4))
                    .placeholder(R.drawable.one)
                    .error(R.drawable.one)
                    .into(imageView);

        }
    }
}
