/*
 * A line of one colour under every item row of a vertical list, inset by a left and a right
 * padding. Header, footer and paging rows of a RecyclerArrayAdapter get no line, nor does the
 * last item.
 */
package com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;

    /** color as an ARGB int; height, paddingLeft and paddingRight in pixels. */
    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    /**
     * Decides whether a row gets a line. An unbound row or a list without an adapter gets none.
     * With a RecyclerArrayAdapter, only items before the last qualify: with 2 headers and 3 items,
     * positions 2 and 3 do. Any other adapter gives every row but the last a line.
     */
    private boolean hasLine(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            int item = position - arrayAdapter.getHeaderCount();
            // getCount counts items only, so header, footer and paging rows fall outside this
            // range.
            return item >= 0 && item < arrayAdapter.getCount() - 1;
        }
        return position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Reserves height pixels under the row only where onDraw will paint. Both go through
        // hasLine, so the gap and the line always agree.
        outRect.set(0, 0, 0, hasLine(parent, view) ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        // Both ends honour the list's own padding plus the extra insets.
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin and follows its vertical translation, so the
            // line moves with a row while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
