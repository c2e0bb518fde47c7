/*
 * Binds a news item into a large banner card with a type icon, a title, a category, a time and a
 * comment count. bindData reads the first entry of the item's detail list for the time and
 * category. It reads imageType to choose the video or live icon and to decide whether the category
 * and time are shown. The comment row appears only from five comments up.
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

public class NewsVideoHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    private ImageView bannerImage;
    private ImageView  typeImage;
    private TextView titleView;
    private TextView categoryView;
    private TextView timeView;
    private TextView commentView;
    private TextView commentBadge;

    public NewsVideoHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_video_item);
        bannerImage = findView(R.id.iv_bigimage);
        typeImage = findView(R.id.ad_image);
        titleView = findView(R.id.tv_bigname);
        categoryView = findView(R.id.tv_pub_date);
        timeView = findView(R.id.tv_duration);
        commentView = findView(R.id.tv_comment);
        commentBadge = findView(R.id.tv_line);
    }

    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity data1Entity) {
        // These views are made visible on every bind because the "live" branch below hides the
        // category.
        categoryView.setVisibility(View.VISIBLE);
        typeImage.setVisibility(View.VISIBLE);
       titleView.setText(data1Entity.getTitle());
       // The first detail entry is read, so the detail list must hold at least one element.
       timeView.setText(data1Entity.getDetail().get(0).getTime());
       categoryView.setText(data1Entity.getDetail().get(0).getCategoryName());
       // The number is joined directly to the localized "comment" string.
       commentView.setText(data1Entity.getPlnum() + getContext().getString(R.string.comment));
        bannerImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));
        // The count and its companion view show only from 5 comments up: 4 hides both, and 5 shows
        // both.
        if (data1Entity.getPlnum() >= 5) {
            commentView.setVisibility(View.VISIBLE);
            commentBadge.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
            commentBadge.setVisibility(View.GONE);
        }
        // For any imageType other than "video" or "live", the icon stays as it was and the
        // category and time keep the visibility set above.
        if (data1Entity.getImageType().equals("video")) {
            typeImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.video));
            categoryView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        } else if (data1Entity.getImageType().equals("live")){
            typeImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.live));
            categoryView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        }
        // The banner2x drawable set above stays whenever the picture list is empty.
        if (data1Entity.getPiclist().size() > 0) {
            ImageLoader.getInstance().displayImage(data1Entity.getPiclist().get(0),bannerImage);
        }

    }
}
