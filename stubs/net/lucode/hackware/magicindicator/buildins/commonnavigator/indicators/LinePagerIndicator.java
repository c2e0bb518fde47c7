// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a line under the selected
// title that slides with the pager; as wide as the title, or lineWidth wide in MODE_EXACTLY.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors = new ArrayList<>();
    private List<Rect> titleBounds = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private int position;
    private float offset;
    private int scrollState;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** The line takes these colors in turn, page by page. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pages move, onPageScrolled places the marker; a selection made at rest jumps.
        if (scrollState == 0) {
            this.position = position;
            this.offset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    /** The line's bounds for the current page and offset; empty before the titles are laid out. */
    RectF line() {
        if (titleBounds.isEmpty()) {
            lineRect.setEmpty();
            return lineRect;
        }
        int last = titleBounds.size() - 1;
        // Positions past either end clamp to the first or last title here, while the library works
        // out an imagined title beyond the end.
        Rect current = titleBounds.get(Math.min(Math.max(position, 0), last));
        Rect next = titleBounds.get(Math.min(Math.max(position + 1, 0), last));
        float left;
        float right;
        if (mode == MODE_EXACTLY) {
            float center = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * offset;
            left = center - lineWidth / 2;
            right = center + lineWidth / 2;
        } else {
            // Every mode but MODE_EXACTLY spans the title's full bounds here, whereas the
            // library's wrap-content mode spans only the title's content.
            left = current.left + (next.left - current.left) * offset;
            right = current.right + (next.right - current.right) * offset;
        }
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        return lineRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = line();
        if (r.isEmpty()) {
            return;
        }
        if (colors.isEmpty()) {
            paint.setColor(0xFF000000);
        } else {
            int a = colors.get(Math.max(position, 0) % colors.size());
            int b = colors.get(Math.max(position + 1, 0) % colors.size());
            paint.setColor((Integer) argb.evaluate(offset, a, b));
        }
        canvas.drawRoundRect(r, roundRadius, roundRadius, paint);
    }
}
