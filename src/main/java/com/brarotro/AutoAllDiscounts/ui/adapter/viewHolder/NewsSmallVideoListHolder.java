/*
 * Binds one short-video entry into a card sized for a two-column grid, with the picture scaled to
 * the item's own aspect ratio. The constructor looks up the child views once, and bindData runs
 * for each item shown. Because a recycled holder keeps whatever the previous item set, bindData
 * resets visibility, text, sizes and the image every time. The display mode is fixed per holder
 * and decides whether the title, avatar and author are shown.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter.viewHolder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SmallVideoItem;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;

public class NewsSmallVideoListHolder extends BaseViewHolder<SmallVideoItem.DataBeanX.DataBean> {
    private ImageView videoImage;
    private TextView titleView;
    private TextView pvView;
    private TextView authorView;
    /**
     * Set once in the constructor: 1 hides the title, avatar and author, and any other value shows
     * them.
     */
    private int displayMode;
    private CircleImg headImage;
    private LinearLayout container;
    /**
     * Field initializers run after the super constructor, so getContext() already works here; the
     * dimension is read once per holder.
     */
    private final int horizontalMargin = (int) getContext().getResources().getDimension(R.dimen.base47dp);

    public NewsSmallVideoListHolder(ViewGroup parent,int displayMode) {
        super(parent, R.layout.news_small_video_item);
        videoImage = findView(R.id.iv_video);
        titleView = findView(R.id.tv_video_title);
        pvView = findView(R.id.tv_pv);
        authorView = findView(R.id.tv_author);
        headImage = findView(R.id.iv_head);
        container = findView(R.id.ll);
        this.displayMode = displayMode;
    }

    @Override
    public void bindData(SmallVideoItem.DataBeanX.DataBean data) {
        // Both branches set all three views, so a recycled card never keeps the other mode's
        // visibility. Avatar and author use INVISIBLE and keep their space, while the title uses
        // GONE and collapses.
        if (displayMode == 1) {
            titleView.setVisibility(View.GONE);
            headImage.setVisibility(View.INVISIBLE);
            authorView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            headImage.setVisibility(View.VISIBLE);
            authorView.setVisibility(View.VISIBLE);
        }

        titleView.setText(data.getTitle());
        ImageLoader.getInstance().displayImage(data.getAuthor_img(),
                headImage, ImageLoaderUtils.getDefaultOptions());

        pvView.setText(data.getPv());
        authorView.setText(data.getAuthor());
        ViewGroup.LayoutParams layoutParams = videoImage.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = container.getLayoutParams();
        // Two columns: half of the screen width left after the margins
        int width = (AppInfoUtil.getScreenWidth((Activity) getContext()) - horizontalMargin) / 2;
        layoutParams.width = width;
        layoutParams1.width = width;
        // Adding 0f forces float division. For example, a width of 320 with an image of 640 by 480
        // gives a ratio of 0.5 and a height of 240.
        float ratio = (width + 0f) / data.getImageW();
        layoutParams.height = (int) (data.getImageH() * ratio);
        videoImage.setLayoutParams(layoutParams);
        // Only the container's width is set, so its height still follows its layout.
        container.setLayoutParams(layoutParams1);
        // The placeholder is set before the asynchronous load, so the card does not show the
        // previous item's picture. It stays in place when the picture list is empty.
        videoImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.placeholder_img));
        if (data.getPiclist().size() > 0) {
            ImageLoader.getInstance().displayImage(data.getPiclist().get(0), videoImage);
        }
    }
}
