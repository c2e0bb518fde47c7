/*
 * Sizes the pager to the measured height of one registered page view. resetHeight records that
 * position and asks for a new layout, and onMeasure measures the view with unbounded height and
 * passes the result on as an exact height.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager whose height follows the page shown: each page registers its view with
 * setViewForPosition, and resetHeight(position) sizes the pager to that page's content.
 */
public class AutoHeightViewPager extends ViewPager {

    private final Map<Integer, View> views = new HashMap<>();
    private int current;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewForPosition(View view, int position) {
        views.put(position, view);
    }

    public void resetHeight(int position) {
        current = position;
        // For an unregistered position only current is updated and no layout is requested; on the
        // next measure there is no view for it, so the ViewPager's own height is used.
        if (views.containsKey(position)) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
            }
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(current);
        // A height the parent fixes exactly is kept as it is. Otherwise a page measured at 300px
        // gives the pager an exact 300px spec.
        if (view != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
