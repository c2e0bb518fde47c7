/*
 * The grid of the user's channels, which a long press lets the user reorder: the pressed cell
 * lifts off (a picture of it follows the finger, its slot goes blank), and each time the finger
 * passes over another cell the channel moves to that place through the DragAdapter's moveItem;
 * lifting the finger drops it there. The first two channels are fixed: they cannot be lifted, and
 * no channel can be moved before them. The grid is as tall as all its cells, for a scrolling page.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brarotro.AutoAllDiscounts.ui.adapter.DragAdapter;

public class DragGrid extends GridView {
    /** Positions below this never move. */
    private static final int FIXED = 2;

    private int dragPosition = INVALID_POSITION;
    private Bitmap dragImage;
    private float touchX;
    private float touchY;
    /** Where in the lifted cell the finger is. */
    private float grabX;
    private float grabY;
    private final Paint imagePaint = new Paint();

    public DragGrid(Context context) {
        super(context);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imagePaint.setAlpha(200);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    private DragAdapter dragAdapter() {
        return getAdapter() instanceof DragAdapter ? (DragAdapter) getAdapter() : null;
    }

    private boolean startDrag(View cell, int position) {
        DragAdapter adapter = dragAdapter();
        if (adapter == null || position < FIXED) {
            return false;
        }
        if (cell.getWidth() > 0 && cell.getHeight() > 0) {
            dragImage = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
            cell.draw(new Canvas(dragImage));
        }
        grabX = touchX - cell.getLeft();
        grabY = touchY - cell.getTop();
        dragPosition = position;
        adapter.setHidePosition(position);
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = ev.getX();
        touchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                DragAdapter adapter = dragAdapter();
                if (adapter != null && target != INVALID_POSITION && target >= FIXED && target != dragPosition) {
                    adapter.moveItem(dragPosition, target);
                    adapter.setHidePosition(target);
                    dragPosition = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void stopDrag() {
        DragAdapter adapter = dragAdapter();
        if (adapter != null) {
            adapter.setHidePosition(INVALID_POSITION);
        }
        dragPosition = INVALID_POSITION;
        dragImage = null;
        getParent().requestDisallowInterceptTouchEvent(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragImage != null && dragPosition != INVALID_POSITION) {
            canvas.drawBitmap(dragImage, touchX - grabX, touchY - grabY, imagePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expand);
    }
}
