// Stand-in for the classic adapter library (com.classic.adapter): the image loading hook that
// BaseAdapterHelper hands its image URLs to.
package com.classic.adapter.interfaces;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public interface ImageLoad {
    /** Shows the picture at imageUrl in imageView. */
    void load(Context context, ImageView imageView, String imageUrl);

    /** Shows the picture at imageUrl in imageView with the given display options. */
    void load(Context context, ImageView imageView, String imageUrl, DisplayImageOptions options);
}
