/*
 * Keeps one dot per page of the attached pager and colors the current one. setViewPager builds the
 * dots, marks the current page and adds a listener; on each page change the listener rebuilds the
 * dots if their number no longer matches the page count, then marks the new page. For a
 * LoopViewPager both the count and the current page are its real values; otherwise they come from
 * the adapter and the current item.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.ui.view.banner.LoopViewPager;

/**
 * 轮播下方的圆点指示器：每页一个点，当前页的点高亮；跟随 ViewPager 翻页（LoopViewPager 按真实页）。
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Each call adds one more listener to the pager it is given.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        createDots();
        select(currentPage());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The count is only compared on a page change, so pages added without a change
                // keep the old dots until the next one.
                if (getChildCount() != pageCount()) {
                    createDots();
                }
                select(currentPage());
            }
        });
    }

    private int pageCount() {
        if (viewPager instanceof LoopViewPager) {
            return ((LoopViewPager) viewPager).getRealCount();
        }
        // A pager without an adapter gets no dots.
        return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    private int currentPage() {
        if (viewPager instanceof LoopViewPager) {
            return ((LoopViewPager) viewPager).getRealItem();
        }
        return viewPager.getCurrentItem();
    }

    private void createDots() {
        removeAllViews();
        // Dots are 6dp across with a 3dp margin on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount(); i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            addView(dot, params);
        }
    }

    private void select(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground())
                    .setColor(i == page ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            getChildAt(i).setSelected(i == page);
        }
    }
}
