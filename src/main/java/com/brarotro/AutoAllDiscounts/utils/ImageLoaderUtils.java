/*
 * Builds Universal Image Loader display options: a default set and a rounded-corner set. Both show
 * the same drawable for empty or failed URIs and cache in memory and on disk. Each call builds a
 * new options object and also stores it in the shared static field, so that field holds whichever
 * set was built last.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarotro.AutoAllDiscounts.R;

public class ImageLoaderUtils {
    //默认图片
    private static DisplayImageOptions options;
    public static DisplayImageOptions getDefaultOptions() {
        /**
         *还有一些基本的设置，如：
         * cacheInMemory(),设置下载的图片
         * 是否缓存在内存中；
         * cacheOnDisk(),设置下载的图片是否缓存在SD卡中；
         * considerExifParams(),是否考虑JPEG图像EXIF参数（旋转，翻转）
         * imageScaleType(ImageScaleType ), 设置图片以如何的编码方式显示
         * bitmapConfig(Bitmap.Config), 设置图片的解码类型
         * delayBeforeLoading(int), 加载图片前的加载前的延迟时间
         * resetViewBeforeLoading(boolean),设置图片在加载前是否重置、复位
         * displayer(BitmapDisplayer),设置图片的显示方式，
         * 可以将图片显示成圆角，圆形，也可将图片变形等，
         * 常用的显示方式有下面两种方式：
         * RoundedBitmapDisplayer(int roundPixels):图片的四角弧度
         * FadeInBitmapDisplayer(int durationMillis), 通过渐变透明度显示图片
         *  handler(Handler),
         */
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.one)
                .showImageOnFail(R.drawable.one)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
                .cacheOnDisk(true);
        return options = builder.build();
    }

    /**
     * 获取圆角图片
     *
     * @return
     */
    public static DisplayImageOptions getRoundedOptions(int imageCorner) {
        // The rounded variant decodes to RGB_565, which uses half the memory per pixel of
        // ARGB_8888 but has no alpha. It scales images to exactly the target size and rounds
        // corners by imageCorner pixels through RoundedBitmapDisplayer.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.one)
                .showImageOnFail(R.drawable.one)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .displayer(new RoundedBitmapDisplayer(imageCorner))
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY);
        return options = builder.build();
    }
}
