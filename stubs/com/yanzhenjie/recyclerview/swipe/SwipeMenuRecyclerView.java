// Stand-in for the yanzhenjie swipe RecyclerView (com.yanzhenjie.recyclerview.swipe), on androidx:
// a RecyclerView that reports row taps, and swipe menu taps through a SwipeMenuBridge. Menus come
// from the row's menu maker; the callers set none, so rows open no menu here and only row taps are
// reported.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    /** A menu on the left of the row. */
    public static final int LEFT_DIRECTION = 1;
    /** A menu on the right of the row. */
    public static final int RIGHT_DIRECTION = -1;

    private SwipeItemClickListener itemClickListener;
    private SwipeMenuItemClickListener menuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GestureDetector taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View row = findChildViewUnder(e.getX(), e.getY());
                if (row == null || itemClickListener == null) {
                    return false;
                }
                int position = getChildAdapterPosition(row);
                if (position != NO_POSITION) {
                    itemClickListener.onItemClick(row, position);
                }
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                taps.onTouchEvent(e);
                return false;
            }
        });
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Kept for the taps on menu buttons; with no menu maker set no row has a menu to tap. */
    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** Closes any open menu (none opens without a menu maker). */
    void closeMenu() {
    }
}
