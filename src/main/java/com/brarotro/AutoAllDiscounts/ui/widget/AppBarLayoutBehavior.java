package com.brarotro.AutoAllDiscounts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout behaviour that stops a fling still running in the scrolling content as soon as the
 * app bar is touched, so that the bar doesn't jump back while the finger is on it.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (View dependent : parent.getDependents(child)) {
                ViewCompat.stopNestedScroll(dependent, ViewCompat.TYPE_NON_TOUCH);
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }
}
