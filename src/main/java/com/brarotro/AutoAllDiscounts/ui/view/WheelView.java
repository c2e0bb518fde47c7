/*
 * A vertical wheel of text items: offset blank rows above and below the items, so that 2 *
 * offset + 1 rows show and the middle one is the selection. Scrolling settles on a whole row and
 * reports it to the OnWheelViewListener as (position, text), where position counts the leading
 * blank rows too (item i is position i + offset). setSeletion(i) turns the wheel to item i.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are TextViews stacked in one vertical LinearLayout inside the ScrollView, and the view is
 * exactly 2 × offset + 1 rows tall. Because of the leading blank rows, a scrollY of n × itemHeight
 * puts item n in the middle row.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int position, String text);
    }

    private static final int COLOR_NORMAL = 0xFFBBBBBB;
    private static final int COLOR_SELECTED = 0xFF0288CE;

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    /**
     * Changing offset rebuilds all rows, but selectedPosition is left as it was.
     */
    private int offset = 1;
    private float textSizeSp = 20;
    private boolean lineVisible = true;
    /**
     * The height of one row, taken from a measured probe. It is 0 until build first runs, and
     * until then the view measures 0 tall and settling, tracking and the selection lines do
     * nothing.
     */
    private int itemHeight;
    /** The selected row, blanks counted. */
    private int selectedPosition = 1;
    private OnWheelViewListener listener;
    /**
     * While a finger is down, scroll changes do not schedule settle; the lift does.
     */
    private boolean touching;
    private final Paint linePaint = new Paint();

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (itemHeight == 0) {
                return;
            }
            // Rounds to the nearest row. With itemHeight 100, a scrollY of 149 gives row 1 and
            // target 100, while 150 rounds to row 2.
            int row = Math.round((float) getScrollY() / itemHeight);
            int target = row * itemHeight;
            if (target != getScrollY()) {
                smoothScrollTo(0, target);
            }
            // select ignores rows outside the items. The smooth scroll started above fires
            // onScrollChanged, which posts settle again.
            select(row + offset);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint.setColor(0xFF83CDE6);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
    }

    public void setOffset(int offset) {
        this.offset = offset;
        build();
    }

    /** In sp. */
    public void setTextSize(float size) {
        textSizeSp = size;
        build();
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
        // The lines are drawn in draw, so a redraw is enough here and no rebuild is needed.
        invalidate();
    }

    public void setItems(List<String> list) {
        // The items are copied into the wheel's own list, so later changes to the caller's list
        // show only after another setItems call.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        build();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /** Turns the wheel to item index (0 for the first item). */
    public void setSeletion(final int index) {
        // The colour is applied now, but the scroll is posted so that it runs on a later pass,
        // using itemHeight as it stands then. With itemHeight 100, index 3 scrolls to 300, which
        // puts item 3 in the middle row.
        selectedPosition = index + offset;
        paint();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, index * itemHeight);
            }
        });
    }

    private void build() {
        views.removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        // For example, 5 items with offset 1 give 7 rows: a blank, the 5 items, and another blank.
        int rows = items.size() + offset * 2;
        for (int i = 0; i < rows; i++) {
            TextView row = new TextView(getContext());
            row.setSingleLine(true);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            row.setPadding(pad, pad, pad, pad);
            int item = i - offset;
            row.setText(item >= 0 && item < items.size() ? items.get(item) : "");
            views.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        TextView probe = new TextView(getContext());
        probe.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        probe.setPadding(pad, pad, pad, pad);
        // The probe is measured without limits, and its one-line height is used as itemHeight for
        // every scroll and measure calculation.
        probe.setText("0");
        probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = probe.getMeasuredHeight();
        paint();
        requestLayout();
    }

    private void select(int position) {
        // Positions count the leading blank rows. With offset 1 and 5 items, only positions 1 to 5
        // are accepted.
        if (position < offset || position >= offset + items.size()) {
            return;
        }
        selectedPosition = position;
        paint();
        if (listener != null) {
            listener.onSelected(position, items.get(position - offset));
        }
    }

    private void paint() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is forced; the width spec passes through. With itemHeight 100 and offset
        // 1 the view is 300 px tall.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            // A pending settle is cancelled when the finger touches down, so the wheel is not
            // snapped while being held.
            removeCallbacks(settle);
        }
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
            removeCallbacks(settle);
            // A fling keeps moving after the lift, and each of its scroll changes re-posts settle.
            // So settle runs 200 ms after the last movement.
            postDelayed(settle, 200);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            // The middle row is highlighted live during a scroll, but the listener is only told
            // when settle runs.
            int row = Math.round((float) t / itemHeight) + offset;
            if (row != selectedPosition && row >= offset && row < offset + items.size()) {
                selectedPosition = row;
                paint();
            }
        }
        // reported once the scroll has come to rest
        if (!touching) {
            removeCallbacks(settle);
            postDelayed(settle, 200);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (lineVisible && itemHeight > 0) {
            // The canvas here is in content coordinates, so adding scrollY keeps the lines still
            // on screen. With itemHeight 100 and offset 1 they stay at 100 and 200 px from the
            // view's top.
            float top = getScrollY() + itemHeight * offset;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
