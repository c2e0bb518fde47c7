/*
 * Clips the image to a circle centered in the view, with the shorter side as its diameter;
 * center-crop scaling makes the image fill that circle.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片：按 view 的内切圆裁剪绘制。
 */
public class CircleImg extends AppCompatImageView {

    private final Path clip = new Path();

    public CircleImg(Context context) {
        this(context, null);
    }

    public CircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so the circle follows size changes; a 200x100 view gets radius 50
        // at (100, 50).
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
