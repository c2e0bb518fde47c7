/*
 * Each page's horizontal slide is undone and replaced by a slide of its own height, and touch
 * coordinates are rescaled between the two axes. As a result, vertical finger travel reaches
 * ViewPager's own paging logic as horizontal travel. Overscroll effects are turned off.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages vertically: a page transformer lays the pages out top to bottom, and
 * touches are handed to the horizontal pager with their axes swapped.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // For a page at position -0.5, translationX = 0.5 × width cancels ViewPager's
                // sideways shift, and translationY = -0.5 × height moves the page up by half its
                // height.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps y on [0, height] to x on [0, width] and x to y. On a 1080×1920 view, the point (0,
        // 480) becomes (270, 0). A zero size maps that coordinate to 0.
        ev.setLocation(height == 0 ? 0 : ev.getY() / height * width, width == 0 ? 0 : ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the swap a second time restores the event's original coordinates, which
        // children receive if the pager does not intercept.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
