/*
 * Binds a news item that shows three pictures, a title, the author, the publish time and an
 * optional car series tag. The first and third pictures load through Glide with rounded corner
 * transforms, and the second loads through ImageLoader. Tapping the series tag opens
 * CarSpecificsActivity for that series. This holder overrides bindData, which also receives a
 * position that is not read here.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.RoundedCornersTransform;

public class CarMarkMultiHolder extends BaseViewHolder<NewsItem.DataEntity.Data1Entity> {

    private ImageView img1View,img2View,img3View;
    private TextView multiNameView,authorView,seriesView,pubDateView;

    public CarMarkMultiHolder(ViewGroup parent) {
        super(parent, R.layout.layout_car_mark_multi_item);
        LinearLayout seriesLayout = findView(R.id.ll_series);
        seriesView=findView(R.id.tv_series);
        img1View=findView(R.id.iv_img1);
        img2View=findView(R.id.iv_img2);
        img3View=findView(R.id.iv_img3);
        multiNameView=findView(R.id.tv_multiname);
        authorView=findView(R.id.tv_author);
        seriesView=findView(R.id.tv_series);
        pubDateView=findView(R.id.tv_pub_date);
    }

    @Override
    public void bindData(NewsItem.DataEntity.Data1Entity item, int position) {
        multiNameView.setText(item.getTitle());
        // All three images are reset to the placeholder first, so a recycled row does not show
        // pictures from its previous item while the loads run.
        img1View.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        img2View.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        img3View.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        // When piclist is non-empty, those of entries 0, 1 and 2 that exist are loaded into
        // img1View, img2View and img3View in that order.
        if (item.getPiclist().size() > 0) {
            // Each Glide-loaded image gets its own RoundedCornersTransform with a 4.0f radius. The
            // two transforms use opposite corner flag patterns, mirroring each other.
            RoundedCornersTransform transform1=new RoundedCornersTransform(getContext(),4.0f);
            transform1.setCorners(true,false,true,false);
            Glide.with(getContext())
                    .asBitmap()
                    .load(item.getPiclist().get(0))
                    .transform(transform1)
                    .placeholder(R.drawable.one)
                    .error(R.drawable.one)
                    .into(img1View);

            // The middle image gets no corner transform; only the first and third are rounded.
            if (item.getPiclist().size() > 1) {
                ImageLoader.getInstance().displayImage(item.getPiclist().get(1),img2View, ImageLoaderUtils.getDefaultOptions());
            }

            if (item.getPiclist().size() > 2) {
                RoundedCornersTransform transform2=new RoundedCornersTransform(getContext(),4.0f);
                transform2.setCorners(false,true,false,true);
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getPiclist().get(2))
                        .transform(transform2)
                        .placeholder(R.drawable.one)
                        .error(R.drawable.one)
                        .into(img3View);
            }
        }
        authorView.setText(item.getAuthor());
        pubDateView.setText(item.getPublish_time());
        // Only the first detail entry decides the series tag. A null or empty detail list hides
        // it.
        if (item.getDetail()!=null&&item.getDetail().size()>0) {
            final NewsDetail detail = item.getDetail().get(0);
            // A series id of "0" hides the tag. Any other id shows bseries_name and makes the tag
            // clickable.
            if (!detail.getBseries_id().equals("0")) {
                seriesView.setVisibility(View.VISIBLE);
                seriesView.setText(detail.getBseries_name());
                // The listener is replaced on every bind and closes over this item's detail, so a
                // recycled row opens the series it currently shows.
                seriesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CarSpecificsActivity.class);
                        intent.putExtra("name", detail.getBseries_name());
                        // Sends the same two extras, name and id, as the series link in
                        // BrandSpecificsHolder. The id is passed exactly as getBseries_id()
                        // returns it.
                        intent.putExtra("id", detail.getBseries_id());
                        getContext().startActivity(intent);
                        ((Activity)getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });
            }else {
                seriesView.setVisibility(View.GONE);
            }
        }else {
            seriesView.setVisibility(View.GONE);
        }
    }
}
