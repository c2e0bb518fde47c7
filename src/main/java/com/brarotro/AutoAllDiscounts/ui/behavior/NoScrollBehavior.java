/*
 * Lets a caller freeze an AppBarLayout by flipping one flag. Each of the three overridden
 * callbacks checks the flag first and hands the event to AppBarLayout.Behavior only while the flag
 * is clear. The flag is read per event, so setNoScroll takes effect on the next nested scroll
 * start or touch.
 */
package com.brarotro.AutoAllDiscounts.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout behaviour that can be told not to scroll: while noScroll is set the bar neither
 * follows the content's scrolling nor its own drags.
 */
public class NoScrollBehavior extends AppBarLayout.Behavior {

    private boolean noScroll;

    public NoScrollBehavior() {
    }

    /**
     * CoordinatorLayout uses this constructor when the behaviour is named in a layout's XML.
     */
    public NoScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isNoScroll() {
        return noScroll;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                       @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Returning false declines the nested scroll, so the content scrolls while the bar stays
        // put.
        return !noScroll && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        // The && short-circuits, so the superclass never sees the event while noScroll is set.
        return !noScroll && super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        // Consuming nothing here keeps drags on the bar itself from moving it.
        return !noScroll && super.onTouchEvent(parent, child, ev);
    }
}
