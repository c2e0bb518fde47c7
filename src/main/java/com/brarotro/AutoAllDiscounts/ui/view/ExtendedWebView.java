package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView inside a pull-to-refresh or a pager: while the page itself can scroll in the direction
 * of a drag, the parents are asked not to take the touch.
 */
public class ExtendedWebView extends WebView {

    private float lastX;
    private float lastY;

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            boolean ownScroll = Math.abs(dx) > Math.abs(dy)
                    ? canScrollHorizontally(dx > 0 ? -1 : 1)
                    : dy < 0 ? canScrollVertically(1) : getScrollY() > 0 || canScrollVertically(-1);
            getParent().requestDisallowInterceptTouchEvent(ownScroll);
        }
        return super.onTouchEvent(event);
    }
}
