/*
 * setCurrentProgress and setTopText only store a value and ask for a redraw. onDraw works out the
 * circle's size and place again from the view's size each time, so the view fits whatever size its
 * layout gives it.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度：灰色底环上按当前进度（0 到 100）画彩色圆弧，中间写进度，顶部写标题。
 */
public class RoundProgressBar extends View {

    /**
     * The progress that fills the whole circle.
     */
    public static final float MAX = 100;

    private float currentProgress;
    private String topText = "";
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 4dp stroke width, shared by the grey ring and the coloured arc so that the two
        // overlap exactly.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(stroke);
        ring.setColor(Color.parseColor("#EEEEEE"));
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setColor(Color.parseColor("#0085D0"));
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.parseColor("#050B25"));
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCurrentProgress(float progress) {
        // Out-of-range values are clamped: 130 is stored as 100 and -5 as 0.
        currentProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public void setTopText(String topText) {
        this.topText = topText == null ? "" : topText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A band 1.5 text sizes tall is kept free for the title, whose baseline sits one text size
        // down.
        float top = text.getTextSize() * 1.5f;
        // The diameter fits the smaller of the width and the height left under the band, less one
        // stroke width, so the stroke stays inside the view.
        float size = Math.min(getWidth(), getHeight() - top) - ring.getStrokeWidth();
        float left = (getWidth() - size) / 2;
        oval.set(left, top, left + size, top + size);
        canvas.drawText(topText, getWidth() / 2f, text.getTextSize(), text);
        canvas.drawArc(oval, 0, 360, false, ring);
        // Starting at -90 degrees puts the arc's start at the top; progress 25 sweeps 360 * 25 /
        // 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360 * currentProgress / MAX, false, arc);
        // The number is truncated, so 66.7 shows 66; a third of the text size below the centre
        // roughly centres the digits vertically.
        canvas.drawText(String.valueOf((int) currentProgress), oval.centerX(), oval.centerY() + text.getTextSize() / 3, text);
    }
}
