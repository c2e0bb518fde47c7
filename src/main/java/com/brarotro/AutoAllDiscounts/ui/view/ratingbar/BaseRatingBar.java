/*
 * Draws five stars side by side: each is a grey star overlaid by an orange one clipped to its
 * filled fraction, so a rating of 2.5 fills two stars and half of the third. setRating clamps the
 * value and redraws. When the view is clickable, onTouchEvent turns the touch x into a whole-star
 * rating. onMeasure asks for stars 14 dp high with half-star gaps, and onDraw takes the star size
 * from the height and spreads the stars across the width.
 */
package com.brarotro.AutoAllDiscounts.ui.view.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条：五颗星，按评分（0 到 5，可为小数）填充；可点击（clickable）时，手指点到或划到第几颗星即评几星。
 */
public class BaseRatingBar extends View {

    public static final int NUM_STARS = 5;

    private float rating;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(Color.parseColor("#FFAA00"));
        empty.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setRating(float rating) {
        // Clamped to the range 0 to 5, so 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        // Distance between the left edges of neighbouring stars: the width minus one star (the
        // height), divided by the four gaps.
        float step = NUM_STARS > 1 ? (getWidth() - getHeight()) / (float) (NUM_STARS - 1) : getWidth();
        // Each event updates the rating. Example: with a step of 20 and x at 45, floor(2.25) + 1
        // gives 3. A touch left of the view gives 0, and one past its end is clamped to 5.
        setRating((float) Math.floor(event.getX() / step) + 1);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Every event is consumed while the view is clickable, so moves keep arriving during a
        // drag.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: size is 28 px, so the width is 28*5 + 14*4 = 196 px and the height
        // is 28 px, unless the parent's spec overrides them.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * NUM_STARS + size / 2 * (NUM_STARS - 1), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        float gap = NUM_STARS > 1 ? (getWidth() - size * NUM_STARS) / (NUM_STARS - 1) : 0;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = i * (size + gap);
            buildStar(left, size);
            canvas.drawPath(star, empty);
            // Fill fraction of star i: a rating of 2.5 gives 1, 1, 0.5, 0, 0.
            float part = Math.max(0, Math.min(1, rating - i));
            if (part > 0) {
                canvas.save();
                // The clip keeps only the left part of the orange star, as wide as the fill
                // fraction.
                canvas.clipRect(left, 0, left + size * part, size);
                canvas.drawPath(star, filled);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        // The inner radius is 40% of the outer one.
        float cx = left + size / 2, cy = size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees and alternating
            // between outer tips and inner corners.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle)), y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
