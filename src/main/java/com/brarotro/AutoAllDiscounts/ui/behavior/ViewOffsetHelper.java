package com.brarotro.AutoAllDiscounts.ui.behavior;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

/**
 * Utility helper for moving a {@link View} around using {@link View#offsetLeftAndRight(int)} and
 * {@link View#offsetTopAndBottom(int)}.
 * <p>
 * 作用：缓存整个item的 top 和 left
 */
public class ViewOffsetHelper {

    private final View view;

    private int layoutTop;
    private int layoutLeft;
    private int offsetTop;
    private int offsetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Moves the translation by 1px and back, which forces a redraw without changing the final
     * position.
     */
    private static void refreshTranslationY(View view) {
        float translationY = ViewCompat.getTranslationY(view);
        ViewCompat.setTranslationY(view, translationY + 1f);
        ViewCompat.setTranslationY(view, translationY);
    }

    /**
     * Moves the view by the difference between the wanted offset and its current offset, so
     * repeated calls stay in place. Example: layoutTop 100, top 110, offsetTop 25 moves it by 15
     * to 125.
     */
    private void applyOffsets() {
        ViewCompat.offsetTopAndBottom(this.view, this.offsetTop - (this.view.getTop() - this.layoutTop));
        ViewCompat.offsetLeftAndRight(this.view, this.offsetLeft - (this.view.getLeft() - this.layoutLeft));
        // Only the view and its direct parent are refreshed.
        if (Build.VERSION.SDK_INT < 23) {//低于6.0时强制刷新
            refreshTranslationY(this.view);
            ViewParent vp = this.view.getParent();
            if (vp instanceof View) {
                refreshTranslationY((View) vp);
            }
        }
    }

    /**
     * Call this when the view is first laid out.
     */
    public void onViewLayout() {
        this.layoutTop = this.view.getTop();
        this.layoutLeft = this.view.getLeft();
        this.applyOffsets();
    }

    /**
     * Offset the vertical location of the managed view.
     *
     * @param offset the number of pixels to offset the view by
     * @return true if the offset has changed
     */
    public boolean setTopAndBottomOffset(int offset) {
        if (this.offsetTop != offset) {
            this.offsetTop = offset;
            this.applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Offset the horizontal location of the managed view.
     *
     * @param offset the number of pixels to offset the view by
     * @return true if the offset has changed
     */
    public boolean setLeftAndRightOffset(int offset) {
        if (this.offsetLeft != offset) {
            this.offsetLeft = offset;
            this.applyOffsets();
            return true;
        }
        return false;
    }

}
