/*
 * Connects the adapter library's ImageLoad interface to the Universal Image Loader singleton. A
 * null or empty URL returns at once and leaves the ImageView untouched.
 */
package com.brarotro.AutoAllDiscounts.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.classic.adapter.interfaces.ImageLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UniversalImageLoad implements ImageLoad{

    @Override
    public void load(Context context, ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
    }

    @Override
    public void load(Context context, ImageView imageView, String imageUrl, DisplayImageOptions options) {
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }
        // Same as the two-argument version, with the caller's display options passed through.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }
    
}
