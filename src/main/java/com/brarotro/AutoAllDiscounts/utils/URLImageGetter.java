/*
 * Html.ImageGetter that returns an empty drawable at once and fills it when Universal Image Loader
 * finishes loading the image. On completion the bitmap is stored in the drawable, its bounds are
 * set to the bitmap size, and the TextView's text is reset so the new size is laid out.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class URLImageGetter implements Html.ImageGetter {

    private TextView textView;

    public URLImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        // 80×80 with CROP is the target size handed to the loader, since no view is attached to
        // measure.
        ImageSize imageSize = new ImageSize(80, 80);
        // 获取图片
        NonViewAware imageAware = new NonViewAware(imageSize, ViewScaleType.CROP);
        ImageLoader.getInstance().displayImage(source, imageAware, ImageLoaderUtils.getDefaultOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // 调整位置
                urlDrawable.bitmap = loadedImage;
                // Until this point the bounds are empty, so the image takes no space in the text.
                urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                textView.invalidate();
                // Setting the same text again makes the TextView lay out its spans again;
                // invalidate alone only redraws.
                textView.setText(textView.getText());
            }
        });

        return urlDrawable;
    }

    /**
     * Draws the stored bitmap at the bounds' origin and draws nothing until loading completes.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }

    }
}
