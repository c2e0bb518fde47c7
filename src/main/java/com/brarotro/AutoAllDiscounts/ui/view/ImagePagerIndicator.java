/*
 * The navigator first hands over the title rectangles through onPositionDataProvide, and the pager
 * callbacks then move centerX, which onDraw reads to place the triangle. Both callbacks need the
 * rectangles: with none stored, onPageScrolled returns at once and onPageSelected changes nothing.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab marker drawn as a small upward triangle under the centre of the selected title, sliding
 * with the pager between two titles.
 */
public class ImagePagerIndicator extends View implements IPagerIndicator {

    /**
     * A copy of the rectangles last given, so later changes to the caller's list do not reach this
     * view.
     */
    private final List<Rect> titleBounds = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path marker = new Path();
    /**
     * Half the width of the triangle's base and also its height, 6dp in pixels.
     */
    private final int size;
    /**
     * The x of the triangle's tip in view coordinates; 0 means no title has placed it yet.
     */
    private float centerX;

    public ImagePagerIndicator(Context context) {
        super(context);
        size = UIUtil.dip2px(context, 6);
        paint.setColor(Color.parseColor("#0085D0"));
    }

    public float getCenterX() {
        return centerX;
    }

    @Override
    public void onPositionDataProvide(List<Rect> bounds) {
        titleBounds.clear();
        titleBounds.addAll(bounds);
        // Only the first placement snaps to the first title, so new rectangles given later leave
        // the marker where scrolling put it.
        if (!bounds.isEmpty() && centerX == 0) {
            centerX = bounds.get(0).exactCenterX();
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleBounds.isEmpty()) {
            return;
        }
        // Clamping makes next the same as current on the last title, so the marker stays put
        // there; with centres 50 and 150 and offset 0.25, centerX is 50 + 100 * 0.25 = 75.
        Rect current = titleBounds.get(Math.min(position, titleBounds.size() - 1));
        Rect next = titleBounds.get(Math.min(position + 1, titleBounds.size() - 1));
        centerX = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // A position with no stored rectangle is ignored.
        if (position >= 0 && position < titleBounds.size()) {
            centerX = titleBounds.get(position).exactCenterX();
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base lies on the bottom edge and the tip sits size pixels above it; with size 18,
        // centerX 75 and height 40, the corners are (57,40), (93,40) and (75,22).
        float bottom = getHeight();
        marker.reset();
        marker.moveTo(centerX - size, bottom);
        marker.lineTo(centerX + size, bottom);
        marker.lineTo(centerX, bottom - size);
        marker.close();
        canvas.drawPath(marker, paint);
    }
}
