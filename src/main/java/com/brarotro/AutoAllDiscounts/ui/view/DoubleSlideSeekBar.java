/*
 * Holds two values from 0 to 100, small never above big. A touch picks the nearer thumb and drags
 * it, reporting both values on each down and move. setOnSlideLocation places both thumbs from code
 * and reports them with rangeLocked set. Values map to x positions between one thumb radius from
 * each edge, so the thumbs never draw past the view.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间选择（价格区间）：两个滑块在 0 到 100 之间移动，小的不超过大的；滑动或由代码放置时
 * 回调当前区间。
 */
public class DoubleSlideSeekBar extends View {

    public interface onRangeListener {
        void onRange(float smallNum, float bigNum);
    }

    public static final float MIN = 0;
    public static final float MAX = 100;

    /** Set while the thumbs are placed by code, so that the listener updates only its label. */
    public boolean rangeLocked;
    private float small = MIN;
    private float big = MAX;
    private onRangeListener listener;
    private boolean draggingSmall;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint range = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        track.setColor(Color.parseColor("#DDDDDD"));
        track.setStrokeWidth(3 * density);
        range.setColor(Color.parseColor("#0085D0"));
        range.setStrokeWidth(3 * density);
        thumb.setColor(Color.parseColor("#0085D0"));
    }

    public void setOnRangeListener(onRangeListener listener) {
        this.listener = listener;
    }

    /** 把两个滑块放到给定的值上，并以 rangeLocked 通知监听者 */
    public void setOnSlideLocation(float smallNum, float bigNum) {
        // The values are put in order and clamped, e.g. (120, 30) gives small 30 and big 100.
        small = clamp(Math.min(smallNum, bigNum));
        big = clamp(Math.max(smallNum, bigNum));
        invalidate();
        if (listener != null) {
            // The flag is on only during the listener call, and finally clears it even if the
            // listener throws.
            rangeLocked = true;
            try {
                listener.onRange(small, big);
            } finally {
                rangeLocked = false;
            }
        }
    }

    public float getSmall() {
        return small;
    }

    public float getBig() {
        return big;
    }

    private float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    /**
     * Inverse of xOf: with width 220 and a 10 px radius the track is 200 px, so x = 110 gives 50;
     * a view no wider than two radii gives MIN.
     */
    private float valueAt(float x) {
        float width = getWidth() - 2 * thumbRadius;
        return width <= 0 ? MIN : clamp(MIN + (x - thumbRadius) / width * (MAX - MIN));
    }

    private float xOf(float value) {
        // 50 on a 220 px view with a 10 px radius maps to 10 + 0.5 × 200 = 110.
        return thumbRadius + (value - MIN) / (MAX - MIN) * (getWidth() - 2 * thumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is kept from the spec, and the preferred height is three thumb radii, which
        // resolveSize lets an exact or smaller limit override.
        setMeasuredDimension(getMeasuredWidth(), resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged, and equal distances go to big; when both thumbs sit
                // on one value, a touch left of it takes small, so two thumbs at 100 can still be
                // pulled apart to the left.
                draggingSmall = Math.abs(value - small) < Math.abs(value - big)
                        || (small == big && value < small);
                // Stops a scrolling parent from taking the gesture while a thumb moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (draggingSmall) {
                    // Clamping against the other thumb keeps small at or below big; a thumb pushed
                    // past the other one stops there.
                    small = Math.min(value, big);
                } else {
                    big = Math.max(value, small);
                }
                invalidate();
                if (listener != null) {
                    listener.onRange(small, big);
                }
                return true;
            default:
                // Up, cancel and other actions go to View's default handling; only down and move
                // change the values.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, track);
        canvas.drawLine(xOf(small), cy, xOf(big), cy, range);
        canvas.drawCircle(xOf(small), cy, thumbRadius, thumb);
        canvas.drawCircle(xOf(big), cy, thumbRadius, thumb);
    }
}
