/*
 * One picture of ShowWebImageActivity's pager: the image of the "url" argument, fitted to the
 * screen, with a progress view until it has loaded and a toast when it cannot be loaded. A tap on
 * the picture closes the viewer.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageDetailFragment extends BaseFragment {

    private String imageUrl;
    private ImageView imageView;
    private ProgressBar progressBar;

    /**
     * The url goes into the argument bundle rather than a field, so a fragment the system
     * re-creates from its arguments still knows which picture to show.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView() {
        // Without an argument bundle imageUrl stays null, and that null is what initData hands to
        // ImageLoader.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        View view = View.inflate(context, R.layout.image_detail_fragment, null);
        imageView = view.findViewById(R.id.image);
        progressBar = view.findViewById(R.id.loading);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes the hosting activity, so a tap leaves the whole viewer, not only
                // this page of the pager.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // Uses imageUrl, imageView and progressBar as createView set them, so createView must have
        // run before this; the listener only toggles the progress view, and ImageLoader itself
        // puts the bitmap into imageView.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason failReason) {
                // The progress view is hidden on failure as well as on success, so it never stays
                // on over the failure toast.
                progressBar.setVisibility(View.GONE);
                MyToast.show(context, "图片加载失败");
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
