/*
 * Binds a news item into a compact video row with a banner, a title, a category and a duration,
 * all taken from the item and its first detail entry. The constructor looks up the views once.
 * bindData sets each field, hides the duration when it is an empty string, and loads the first
 * picture over a placeholder.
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

public class NewsVideoListHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {

    private ImageView bannerImage;
    private TextView titleView;
    private TextView categoryView;
    private TextView timeView;

    /**
     * This override takes the item together with its position.
     */
    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity data1Entity, int i) {
            titleView.setText(data1Entity.getTitle());
            // An empty time string hides the duration row. This needs a non-empty detail list and
            // a non-null time.
            if (!data1Entity.getDetail().get(0).getTime().equals("")) {
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }
            timeView.setText(data1Entity.getDetail().get(0).getTime());
            categoryView.setText(data1Entity.getDetail().get(0).getCategoryName());
            // The placeholder is shown first and is replaced only if the picture list has an
            // entry.
            bannerImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banner2x));
            if (data1Entity.getPiclist().size() > 0) {
                ImageLoader.getInstance().displayImage(data1Entity.getPiclist().get(0),bannerImage);
            }
    }

    public NewsVideoListHolder(ViewGroup parent) {
        super(parent, R.layout.news_video_item);
        bannerImage = findView(R.id.iv_video);
        titleView = findView(R.id.tv_video_title);
        timeView = findView(R.id.tv_duration);
        categoryView = findView(R.id.tv_video_type);
    }
}
