/*
 * Clips the image view's drawing to a rounded rectangle the size of the view, rebuilding the clip
 * path on every draw so it follows size changes; only what onDraw paints is clipped, not the
 * background, which the view draws before onDraw.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：四角按 8dp 圆角裁剪。
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is converted from dp to pixels once, e.g. 8 × density 3 = 24 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save/restore keeps the clip to this draw only, so later drawing on the same canvas is
        // not cut to the rounded shape.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
