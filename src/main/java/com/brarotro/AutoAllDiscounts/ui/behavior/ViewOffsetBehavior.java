/*
 * Lets a CoordinatorLayout child keep pixel offsets across relayouts. onLayoutChild lays the child
 * out, records its new position in a ViewOffsetHelper, then reapplies the helper's offsets.
 */
package com.brarotro.AutoAllDiscounts.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private ViewOffsetHelper offsetHelper;
    private int tempTopOffset = 0;
    private int tempLeftOffset = 0;

    public ViewOffsetBehavior() {
    }


    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclasses can override this to place the child themselves; by default the parent lays it
     * out.
     */
    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        this.layoutChild(parent, child, layoutDirection);
        // Created on first layout and reused afterwards, so one behavior instance serves one child
        // view.
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }

        // Must follow layoutChild so the fresh top and left are captured before offsets are
        // reapplied.
        this.offsetHelper.onViewLayout();
        // A nonzero value is handed to the helper and reset to zero, so it is applied only once.
        if (this.tempTopOffset != 0) {
            this.offsetHelper.setTopAndBottomOffset(this.tempTopOffset);
            this.tempTopOffset = 0;
        }

        if (this.tempLeftOffset != 0) {
            this.offsetHelper.setLeftAndRightOffset(this.tempLeftOffset);
            this.tempLeftOffset = 0;
        }

        // Returning true tells CoordinatorLayout the child was laid out here, so its default
        // layout is skipped.
        return true;
    }

}
