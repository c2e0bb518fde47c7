/*
 * Supplies the pages of the news banner carousel, one inflated banner_item view per focus entry.
 * Each page loads its image with rounded corners through Glide and opens a screen chosen by the
 * entry's type. Ad entries flagged for exposure report their pvurl when the page is created and
 * again on each tap. Pages are added to the container in instantiateItem and removed in
 * destroyItem, and the returned view is the key that isViewFromObject compares. The Context must
 * be an Activity, because the click handler casts it to apply the transition animation.
 */
package com.brarotro.AutoAllDiscounts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;

import java.util.List;

/**
 * 新闻模块广告轮播adapter
 */
public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<NewsItem.DataEntity.FocusEntity> focusItems;
    /**
     * Overwritten by every instantiateItem call, so it only ever refers to the most recently
     * created page's image; each click listener uses its own position instead.
     */
    private View imageView;


    public BannerAdapter(Context context, List<NewsItem.DataEntity.FocusEntity> mLists) {
        this.context = context;
        this.focusItems = mLists;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        if (focusItems != null) {
            return focusItems.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is enough to match a view to
        // its key.
        return view == object;
    }


    /**
     * @param position 当前数据索引
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, then attached to the container just before returning.
        View bannerView = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        imageView = bannerView.findViewById(R.id.iv);
        // A null entry still produces a page, but it keeps the placeholder layout with no image
        // load and no click handler.
        if (focusItems.get(position) != null) {
            if ((focusItems.get(position).getType()).equals("ad")) {
                // This runs each time the ViewPager creates the page, so swiping away and back can
                // report the same exposure more than once.
                if (focusItems.get(position).isIs_exposure()) {
                    ADExposureUrlUtils.sendExposure(context, focusItems.get(position).getPvurl());
                }
            }
            // Corners are rounded with radius 4, and the same drawable is shown while loading and
            // when the load fails.
            Glide.with(context).load(focusItems.get(position).getSmall())
                    .transform(new GlideRoundTransUtils(context, 4))
                    .placeholder(R.drawable.one)     //占位图
                    .error(R.drawable.one)       //异常时显示的图片
                    .into((ImageView) imageView);// 替换为新的图片
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on the entry type. "ad" opens StaticPageActivity with url, title
                    // and share extras; "video" opens WebVideoPlayActivity with the id as a
                    // string; "live" opens LiveWebViewActivity with url. Any other type opens
                    // NewDetaActivity, using the share title as its title.
                    if ((focusItems.get(position).getType()).equals("ad")) {
                        Intent intent = new Intent(context, StaticPageActivity.class);
                        intent.putExtra("url", focusItems.get(position).getUrl());
                        intent.putExtra("title", focusItems.get(position).getTitle());
                        //分享的图片来自服务端
                        intent.putExtra("imgurl", focusItems.get(position).getSharePic());
                        intent.putExtra("share_logo", focusItems.get(position).getShare_logo());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.open_in,
                                R.anim.open_out);
                    } else if ((focusItems.get(position).getType()).equals("video")) {
                        Intent intent = new Intent(context, WebVideoPlayActivity.class);
                        intent.putExtra("id", focusItems.get(position).getId() + "");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.open_in,
                                R.anim.open_out);
                    } else if ((focusItems.get(position).getType()).equals("live")) {
                        Intent intent = new Intent(context, LiveWebViewActivity.class);
                        intent.putExtra("url", focusItems.get(position).getUrl());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.open_in,
                                R.anim.open_out);
                    } else {
                        Intent intent = new Intent(context, NewDetaActivity.class);
                        intent.putExtra("url", focusItems.get(position).getUrl());
                        intent.putExtra("title", focusItems.get(position)
                                .getSharetitle());
                        intent.putExtra("id",
                                focusItems.get(position).getId() + "");
                        //分享的图片来自服务端
                        intent.putExtra("imgurl", focusItems.get(position).getSharePic());
                        intent.putExtra("share_logo", focusItems.get(position).getShare_logo());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.open_in,
                                R.anim.open_out);
                    }
                    // Runs after a tap on any page and reports the tapped item's pvurl when that
                    // item is flagged.
                    if (focusItems.get(position).isIs_exposure()) {
                        ADExposureUrlUtils.sendExposure(context, focusItems.get(position).getPvurl());
                    }
                }
            });
        }
        container.addView(bannerView);
        return bannerView;
    }

    // 页面视图从容器中移除
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Falls back to the PagerAdapter default, which treats every page as unchanged, so
        // notifyDataSetChanged does not rebuild pages that already exist.
        return super.getItemPosition(object);
    }

}
