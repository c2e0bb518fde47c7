/*
 * Binds a news item with one picture, a title, the author, the publish time and an optional car
 * series tag. Tapping the tag opens CarSpecificsActivity with the series name and id. It fills the
 * layout in the same steps as CarMarkMultiHolder but loads a single image through ImageLoader.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

public class CarMarkSingleHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {
    private ImageView imageView;
    private TextView singNameView, authorView, seriesView, pubDateView;

    public CarMarkSingleHolder(ViewGroup parent) {
        super(parent, R.layout.layout_car_mark_single_item);
        imageView = findView(R.id.iv_img);
        singNameView = findView(R.id.tv_sing_name);
        authorView = findView(R.id.tv_author);
        LinearLayout seriesLayout = findView(R.id.ll_series);
        seriesView = findView(R.id.tv_series);
        pubDateView = findView(R.id.tv_pub_date);
    }

    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity item, int position) {
        singNameView.setText(item.getTitle());
        // Reset to the placeholder first, so a recycled row does not show the old picture while
        // the new one loads. The placeholder stays when piclist is empty.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        if (item.getPiclist().size() > 0) {
            // Only the first picture is used, even when piclist holds more.
            ImageLoader.getInstance().displayImage(item.getPiclist().get(0), imageView);
        }
        authorView.setText(item.getAuthor());
        pubDateView.setText(item.getPublish_time());
        // Only the first detail entry decides the series tag. A null or empty list hides it.
        if (item.getDetail() != null && item.getDetail().size() > 0) {
            final NewsDetail detail = item.getDetail().get(0);
            // A null series id is treated like "0": both hide the tag, so only other ids show
            // bseries_name and a clickable link.
            if (detail.getBseries_id() != null && !detail.getBseries_id().equals("0")) {
                seriesView.setVisibility(View.VISIBLE);
                seriesView.setText(detail.getBseries_name());
                // Replaced on every bind and closing over this detail, so the link always opens
                // the series the row currently shows.
                seriesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                        intent.putExtra("name", detail.getBseries_name());
                        intent.putExtra("id", detail.getBseries_id());
                        // Starts the series screen. The cast on the following line requires the
                        // holder's context to be an Activity.
                        getContext().startActivity(intent);
                        ((Activity)getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });
            } else {
                seriesView.setVisibility(View.GONE);
            }
        } else {
            seriesView.setVisibility(View.GONE);
        }
    }
}
