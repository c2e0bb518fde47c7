// Stand-in for AlphaTabs (com.yinglan.alphatabs): one tab of an AlphaTabsIndicator. Its children
// (icon, label) are given in the layout and follow the tab's selected state; a red dot at the top
// right marks news (g shows it, f hides it).
package com.yinglan.alphatabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AlphaTabView extends FrameLayout {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dotShown;

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
        setWillNotDraw(false);
    }

    /** Shows the red dot. */
    public void showPoint() {
        dotShown = true;
        invalidate();
    }

    /** Hides the red dot. */
    public void removeShow() {
        dotShown = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dotShown) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() / 2f + 4 * radius, 2 * radius, radius, dotPaint);
        }
    }
}
