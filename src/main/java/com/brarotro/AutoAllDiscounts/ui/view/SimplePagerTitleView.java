package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

/**
 * The app's tab title, built on MagicIndicator's SimplePagerTitleView: besides the normal and
 * selected colours it takes a text size (sp) for each state and can show the selected title in
 * bold. The second constructor sets the title's left and right padding in pixels.
 */
public class SimplePagerTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView {

    protected float mNormalSize;
    protected float mSelectedSize;
    private boolean bold;

    public SimplePagerTitleView(Context context) {
        super(context);
    }

    public SimplePagerTitleView(Context context, int horizontalPadding) {
        super(context);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    public void setmNormalSize(float normalSize) {
        mNormalSize = normalSize;
    }

    public void setmSelectedSize(float selectedSize) {
        mSelectedSize = selectedSize;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (mSelectedSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
        }
        setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (mNormalSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
        }
        setTypeface(Typeface.DEFAULT);
    }
}
