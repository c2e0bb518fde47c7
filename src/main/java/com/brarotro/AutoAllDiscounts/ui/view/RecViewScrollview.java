/*
 * A ScrollView that takes over a gesture from its children once the finger has moved vertically
 * more than the system touch slop. It also passes every scroll position change to an optional
 * listener.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecViewScrollview extends ScrollView {
    //系统认为的滑动的最小距离
    private int touchSlop;
    /**
     * Raw screen y at ACTION_DOWN. It is not updated on move, so the check measures the total
     * distance from the start of the gesture.
     */
    private int lastY;
    public RecViewScrollview(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    public RecViewScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    public RecViewScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking the action lets pointer actions that carry an index fall through to the default
        // handling.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ev.getRawX();
                lastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y2 = (int) ev.getRawY();
                // Intercepts only after the vertical move exceeds the slop. For example, with a
                // slop of 8 and a down at 100, a move to 109 gives 9 > 8 and takes the gesture.
                // Horizontal movement is ignored.
                if (Math.abs(y2 - lastY) > touchSlop) {
                    return true;
                }
                break;
        }
        // Otherwise ScrollView's own interception rules apply.
        return super.onInterceptTouchEvent(ev);
    }
    //添加监听
    private ScrollViewListener scrollListener = null;
    /**
     * The listener is called after the parent has updated its scroll state, with the same new and
     * old offsets.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if(scrollListener != null)            {
            scrollListener.onScrolled(this, x, y, oldx, oldy);
        }
    }
       /**
        * Passing null stops the callbacks.
        */
       public void setScrollViewListener(ScrollViewListener scrollListener)        {
        this.scrollListener = scrollListener;
    }
    public static interface ScrollViewListener {
        void onScrolled(RecViewScrollview scrollView, int x, int y, int oldx,int oldy);
    }
 }
