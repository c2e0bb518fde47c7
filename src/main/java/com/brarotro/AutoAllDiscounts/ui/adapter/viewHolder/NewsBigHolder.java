/*
 * Binds a single-image news row in one of three modes chosen by the entry's type. Type 1 is an ad:
 * it may send an exposure ping, shows the ad image with an optional tag, and hides the big image.
 * Type 2 shows the big image with a picture tag. Any other type keeps the big image with its
 * placeholder and hides the tag. Images come from the first URL in the picture list through
 * Universal Image Loader.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;

public class NewsBigHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    private ImageView bigImage,adImage,adTagImage;
    private TextView bigName;

    public NewsBigHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_big_item);
        bigImage = findViewById(R.id.iv_bigimage);
        adImage = findViewById(R.id.iv_adimage);
        bigName = findViewById(R.id.tv_bigname);
        adTagImage = findViewById(R.id.ad_image);
        TextView pubDate = findViewById(R.id.tv_pub_date);
        TextView comment = findViewById(R.id.tv_comment);
    }

    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity data, int position) {
        bigName.setText(data.getTitle());
        // The placeholder banner is set on every bind before any load, so a recycled row does not
        // show the previous row's picture while the new one arrives.
        bigImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));
        if(data.getType() == 1){//广告
            // The exposure URL is sent on each bind while the flag is set, so a row scrolled back
            // into view can report again.
            if(data.isIs_exposure()){//是否曝光
                ADExposureUrlUtils.sendExposure(getContext(), data.getPvurl());
            }
            // An is_show_icon value of 1 shows the ad tag; any other value hides it.
            if(data.getIs_show_icon() == 1){//广告角标
                adTagImage.setVisibility(View.VISIBLE);
            }else{
                adTagImage.setVisibility(View.GONE);
            }
            adImage.setVisibility(View.VISIBLE);
            bigImage.setVisibility(View.GONE);
            adTagImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ad_tag));
            // An empty picture list skips the load and leaves the ad image as it was.
            if(data.getPiclist().size() > 0){
                ImageLoader.getInstance().displayImage(data.getPiclist().get(0), adImage);
            }
        }else if(data.getType() == 2){
            adTagImage.setVisibility(View.VISIBLE);
            bigImage.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.GONE);
            // Type 2 reuses the tag view with the picture drawable rather than the ad tag.
            adTagImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.picture));
            if(data.getPiclist().size() > 0){
                ImageLoader.getInstance().displayImage(data.getPiclist().get(0), bigImage);
            }
        }else{
            // For other types the big image keeps the placeholder set above, because no picture is
            // loaded.
            adTagImage.setVisibility(View.GONE);
            bigImage.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.GONE);
        }
    }
}
