// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a filled rounded block around
// the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF block = new RectF();
    private final int verticalPadding;
    private List<Rect> titleBounds = new ArrayList<>();
    private int position;
    private float offset;
    private int scrollState;

    public WrapPagerIndicator(Context context) {
        super(context);
        verticalPadding = UIUtil.dip2px(context, 6);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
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

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty()) {
            return;
        }
        int last = titleBounds.size() - 1;
        Rect current = titleBounds.get(Math.min(Math.max(position, 0), last));
        Rect next = titleBounds.get(Math.min(Math.max(position + 1, 0), last));
        // The library wraps the title's content and grows outward by vertical and horizontal
        // paddings that can be set, along with the radius; here the block instead shrinks the
        // whole title by a fixed 6dp at top and bottom.
        block.set(current.left + (next.left - current.left) * offset,
                current.top + verticalPadding,
                current.right + (next.right - current.right) * offset,
                current.bottom - verticalPadding);
        float radius = block.height() / 2;
        canvas.drawRoundRect(block, radius, radius, paint);
    }
}
