/*
 * Custom view that draws a round-capped ring arc for a progress value and, in its centre, an X
 * whose opacity grows with that progress. onMeasure sizes the stroke to 13% of the shorter side
 * and the ring to fit inside it. onDraw turns progress/maxProgress into an arc that grows from the
 * left point in both directions until it closes into a full circle.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brarotro.AutoAllDiscounts.R;

public class SlopeProgress extends View {

    private int progress = 0;
    private int maxProgress = 100;
    private float arcSize = 100;
    private int ringColor;
    /**
     * Recomputed by onMeasure, so a value given to setLine lasts only until the next measure.
     */
    private float lineWidth = 13;

    public float getLine() {
        return lineWidth;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public SlopeProgress(Context context) {
        super(context);
        ringColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shorter side is used so the ring and X stay square and centred in the view's
        // top-left square.
        float size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float sweepValue = (float) progress / maxProgress;
        // Example: for size 200, onMeasure gives lineWidth 26 and arcSize 148, so the offset is 26
        // and the oval spans 26 to 174.
        float arcOffset = (int) ((size - arcSize) / 2);
        RectF oval = new RectF(arcOffset, arcOffset, arcOffset + arcSize, arcOffset + arcSize);
        // The arc starts at 180 − 180s and sweeps 360s. At s = 0.5 it runs from 90° through 180°
        // to 270°, which is the left half.
        canvas.drawArc(oval, 180 - 180 * sweepValue, 360 * sweepValue, false, paint);
        // Alpha is s/2.5·255 below completion (51 at s = 0.5) and jumps to fully opaque at s = 1.
        paint.setAlpha(sweepValue == 1 ? 255 : (int) (sweepValue / 2.5 * 255));
        paint.setStrokeWidth(lineWidth * 0.7f);
        float big = size * 0.627f;
        float small = size * 0.373f;
        // Two segments from 37.3% to 62.7% of the size along each diagonal form the centre X.
        canvas.drawLines(new float[]{small, small, big, big, small, big, big, small}, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        lineWidth = size * 0.13f;
        arcSize = size - lineWidth * 2;
    }

    public void setLine(float line) {
        this.lineWidth = line;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        if (progress < 0) progress = 0;
        // Progress is clamped to [0, maxProgress]; for example, 150 with a max of 100 becomes 100.
        // Only this setter triggers a redraw.
        this.progress = progress > maxProgress ? maxProgress : progress;
        invalidate();
    }

    public void setRingColor(int ringColor) {
        // A value of 0 is ignored, so a transparent ring cannot be set. The new color shows only
        // on the next redraw.
        if (ringColor != 0)
            this.ringColor = ringColor;
    }
}
