/*
 * Stretches the first child of the scroll content while the user drags down with the content
 * already at its top, and restores the child's height afterwards. onFinishInflate finds that
 * header once. onTouchEvent tracks each drag through the shared fields startY, headerHeight and
 * zooming. setHeaderHeight writes each new height into the header's layout params.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose header (the first view of its content) grows when the page is pulled down at
 * its top, and returns to its height when the finger lifts.
 */
public class ZoomScrollView extends ScrollView {

    /**
     * Share of finger travel added to the header height: a 100 px drag grows the header by 50 px.
     */
    private static final float DAMPING = 0.5f;

    private View header;
    /**
     * Header height saved when a zoom starts; each resize adds to it, and the end of a zoom
     * restores it.
     */
    private int headerHeight;
    private float startY;
    /**
     * True from the first move at scroll position 0 until the finger lifts, the gesture is
     * cancelled or the finger goes back above its start.
     */
    private boolean zooming;

    public ZoomScrollView(Context context) {
        super(context);
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is only found when the content is a ViewGroup with at least one child;
        // otherwise it stays null and every touch goes straight to ScrollView.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            header = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    // A zoom may only begin while the content is scrolled to the very top; that
                    // move becomes the reference point and still reaches ScrollView.
                    if (getScrollY() == 0) {
                        zooming = true;
                        startY = ev.getY();
                        headerHeight = header.getHeight();
                    }
                    break;
                }
                // Example: start at y 200, now at y 300, so pulled is 50 and the header becomes
                // headerHeight + 50.
                float pulled = (ev.getY() - startY) * DAMPING;
                // Dragging back above the start point ends the zoom and passes the event on, so
                // normal scrolling resumes.
                if (pulled < 0) {
                    zooming = false;
                    setHeaderHeight(headerHeight);
                    break;
                }
                setHeaderHeight((int) (headerHeight + pulled));
                // Consumed so that ScrollView does not also scroll while the header grows.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    zooming = false;
                    setHeaderHeight(headerHeight);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Needs a non-null header; the new height shows after the layout pass that setLayoutParams
     * requests.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
