/*
 * Adds no behaviour of its own: both constructors go straight to CircleImg, which clips drawing to
 * a centered circle.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，与 CircleImg 同样按内切圆裁剪。
 */
public class CircleImageView extends CircleImg {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
