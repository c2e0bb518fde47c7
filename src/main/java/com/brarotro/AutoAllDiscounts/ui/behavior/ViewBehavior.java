/*
 * Fades a child view's white background in as a CoordinatorLayout dependency moves upward.
 * CoordinatorLayout asks layoutDependsOn which sibling drives the child, and calls
 * onDependentViewChanged when that sibling moves. That call turns the sibling's translationY into
 * an alpha from 0 to 255 and repaints the child. Full opacity is reached after moving up by the
 * status bar height plus the base45dp dimension.
 */
package com.brarotro.AutoAllDiscounts.ui.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

//依赖的View平移时，更新子View的背景透明度
public class ViewBehavior extends CoordinatorLayout.Behavior {

    public ViewBehavior() {
    }

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is named
     * in a layout attribute.
     */
    public ViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isDependent(dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        updateBackgroundAlpha(parent, child, dependency);
        // Returns false because only the background colour changes, not the child's size or
        // position.
        return false;
    }



    private boolean isDependent(View view) {
        return false;
    }

    /**
     * 根据依赖View平移的距离，更新子View背景的透明度
     */
    private void updateBackgroundAlpha(CoordinatorLayout parent, View child, View dependency) {
        float translationY = dependency.getTranslationY();
        // Progress is kept in 1/60 steps: with an offset height of 200 px and translationY -100,
        // -(-100 / 200 * 60) gives 30, so scale is 0.5 and alpha about 127.
        int yy = (int) -(translationY / (getOffsetHeight() * 1.0f) * 60);
        String ttt = "offsetChildAsNeeded: translationY=" + yy;
        float scale = yy / 60.0f;

        String sss = "scale=" + scale;

        // Once the sibling has moved past the full offset height the ratio exceeds 1, so it is
        // capped to keep the background fully opaque.
        if (scale > 1.0f) {
            scale = 1.0f;
        }

        float alpha = scale * 255;
        String aaa = "alpha=" + alpha;
        //设置背景的透明度
        child.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
    }

    /**
     * Recomputed in pixels on each call.
     */
    private int getOffsetHeight() {
        return StatusBarUtil.getStatusBarHeight(AutomakerApplication.getContext()) + AutomakerApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.base45dp);
    }
}
