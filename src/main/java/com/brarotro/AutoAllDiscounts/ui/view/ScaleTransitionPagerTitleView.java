package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;

/**
 * A tab title that grows to its selected size when its page is selected and shrinks back to its
 * normal size when it is not, scaling the view rather than re-measuring its text.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    private float scale(boolean selected) {
        if (mNormalSize <= 0 || mSelectedSize <= 0) {
            return 1f;
        }
        return selected ? 1f : mNormalSize / mSelectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(scale(true));
        setScaleY(scale(true));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // The text keeps its selected size; the view is scaled down instead.
        if (mSelectedSize > 0) {
            setTextSize(mSelectedSize);
        }
        setScaleX(scale(false));
        setScaleY(scale(false));
    }
}
