/*
 * The pager records where each touch went down and compares that point with where the finger
 * lifts. Only when the lift happens on the first or last page is the listener called. Either way
 * the event is still passed to ViewPager, so normal paging is unaffected. When scrolling is
 * switched off, the pager neither intercepts touches nor handles them.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that reports a swipe past its first page (onSideBack) or past its last page
 * (onSideForward), and whose swiping can be switched off with setScanScroll(false).
 */
public class SideViewPager extends ViewPager {

    public interface onSideListener {
        void onSideForward();

        void onSideBack();
    }

    private onSideListener sideListener;
    private boolean scanScroll = true;
    private float downX;
    /**
     * The travel needed is four touch slops, for example 32 px when the slop is 8 px.
     */
    private final int sideDistance;

    public SideViewPager(Context context) {
        this(context, null);
    }

    public SideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        sideDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnSideListener(onSideListener sideListener) {
        this.sideListener = sideListener;
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down point is recorded here as well, because a child may consume ACTION_DOWN so
            // that onTouchEvent never sees it.
            downX = ev.getX();
        }
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        if (!scanScroll) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP && sideListener != null && getAdapter() != null) {
            float dx = ev.getX() - downX;
            // A positive dx means the finger moved right, toward the page before the first one.
            if (dx > sideDistance && getCurrentItem() == 0) {
                sideListener.onSideBack();
            } else if (dx < -sideDistance && getCurrentItem() == getAdapter().getCount() - 1) {
                sideListener.onSideForward();
            }
        }
        return super.onTouchEvent(ev);
    }
}
