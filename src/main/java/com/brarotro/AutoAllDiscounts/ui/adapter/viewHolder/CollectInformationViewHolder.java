/*
 * Binds one collected news item into the layout_news_single_item row, filling in its title, date
 * and a network image. The read-count icon is hidden on every bind. A checkbox image shows only
 * while the alter flag is set, and it displays the selected or normal drawable according to the
 * select flag.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CollectInformation;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;

/**
 * 收藏的资讯
 */

public class CollectInformationViewHolder extends BaseViewHolder<CollectInformation.DataEntity> {

    private ImageView imageView;
    private TextView titleView;
    private ImageView readCountIcon;
    private TextView dateView;
    private ImageView checkBox;


    public CollectInformationViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_news_single_item);
        imageView = (ImageView) findViewById(R.id.iv_img);
        titleView = (TextView) findViewById(R.id.tv_sing_name);
        readCountIcon = (ImageView) findViewById(R.id.tv_read_count);
        // This lookup is local, and the comment-count view it finds is never filled in by
        // bindData.
        TextView commentCountView = (TextView) findViewById(R.id.tv_comment);
        dateView = (TextView) findViewById(R.id.tv_pub_date);
        checkBox = (ImageView) findViewById(R.id.checkbox);
    }

    @Override
    public void bindData(CollectInformation.DataEntity entity) {
        titleView.setText(entity.getTitle());
        // The shared news layout has a read-count icon that this row does not use, so it is hidden
        // on each bind.
        readCountIcon.setVisibility(View.GONE);
        dateView.setText(entity.getDate());
        // A placeholder is set first so that, while ImageLoader fetches imgurl, a reused row never
        // shows the previous item's picture.
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.one));
        ImageLoader.getInstance().displayImage(entity.getImgurl(), imageView);
        if (entity.isAlter()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // This only chooses the drawable; whether the box is visible was decided by the alter
        // check above.
        if (entity.isSelect()) {
            checkBox.setImageResource(R.drawable.attention_check_bok_selected);
        } else {
            checkBox.setImageResource(R.drawable.attention_check_bok_normal);
        }
    }
}
