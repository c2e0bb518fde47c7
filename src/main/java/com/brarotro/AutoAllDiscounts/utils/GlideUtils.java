package com.brarotro.AutoAllDiscounts.utils;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;

/**
 * Static Glide helpers. Requests go through the application context, so they follow the
 * application's lifecycle rather than an Activity's.
 */
public abstract class GlideUtils {

    /**
     * Loads an image with the default placeholder.
     *
     * @param imgUrl    Image url.
     * @param imageView Target.
     */
    public static void loadImage(@NonNull String imgUrl, @NonNull ImageView imageView) {
        // R.drawable.one is shown until the image arrives.
        Glide.with(AutomakerApplication.getContext())
                .load(imgUrl)
                .placeholder(R.drawable.one)
                .into(imageView);
    }

    /**
     * Loads an image with the default placeholder and a transformation.
     *
     * @param imgUrl    Image url.
     * @param imageView Target.
     */
    public static void loadImageWithTransform(@NonNull String imgUrl, @NonNull ImageView imageView, BitmapTransformation bitmapTransform) {
        // Caller-supplied transformations are applied after decoding, and Glide caches their
        // results under each transformation's own key.
        Glide.with(AutomakerApplication.getContext())
                .load(imgUrl)
                .placeholder(R.drawable.one)
                .transform(bitmapTransform)
                .into(imageView);
    }

    /**
     * 加载圆角图形
     *
     * @param imgUrl    照片地址
     * @param imageView 填充ImageView
     * @param isNoCache true表示跳过内存缓存， false表示使用内存缓存
     * @param transform 圆角图形
     */
    public static void loadRoundImage(@NonNull String imgUrl, @NonNull ImageView imageView, RoundCornersTransformation transform, boolean isNoCache) {
        // dontAnimate drops the placeholder-to-image transition. isNoCache true bypasses only the
        // memory cache; the disk cache is still used.
        Glide.with(AutomakerApplication.getContext())
                .load(imgUrl)
                .placeholder(R.drawable.one)
                .skipMemoryCache(isNoCache)
                .dontAnimate()
                .transform(transform)
                .into(imageView);
    }

}
