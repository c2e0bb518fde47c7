/*
 * Group headers over a list whose rows carry a group tag (ISuspensionInterface): a title band
 * with the tag sits above the first row of each run of equal tags, and the band of the group at
 * the top stays pinned there while its rows scroll under it, pushed up by the next band. Row i of
 * the data list is list position i (a header row of the adapter, if any, is the data's first
 * entry). Rows that are no ISuspensionInterface get no band. The setters return the decoration so
 * that they can be chained.
 */
package com.brarotro.AutoAllDiscounts.ui.view.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<?> datas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int titleHeight;
    private int titleBgColor = 0xFFEFEFEF;
    private int titleFontColor = 0xFF999999;
    private final int paddingLeft;

    public SuspensionDecoration(Context context, List<?> datas) {
        this.datas = datas;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setDatas(List<?> datas) {
        this.datas = datas;
        return this;
    }

    public SuspensionDecoration setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setTitleBackgroundColor(int color) {
        titleBgColor = color;
        return this;
    }

    public SuspensionDecoration setTitleBgColor(int color) {
        return setTitleBackgroundColor(color);
    }

    public SuspensionDecoration setTitleFontSize(int size) {
        paint.setTextSize(size);
        return this;
    }

    public SuspensionDecoration setTitleTextSize(int size) {
        return setTitleFontSize(size);
    }

    public SuspensionDecoration setTitleFontColor(int color) {
        titleFontColor = color;
        return this;
    }

    public SuspensionDecoration setTitleTextColor(int color) {
        return setTitleFontColor(color);
    }

    /** The group tag of data row position, or null for none. */
    private String tagAt(int position) {
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        Object row = datas.get(position);
        return row instanceof ISuspensionInterface ? ((ISuspensionInterface) row).getSuspensionTag() : null;
    }

    /** True when row position begins a group and so gets a band above it. */
    private boolean startsGroup(int position) {
        String tag = tagAt(position);
        return tag != null && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (startsGroup(position)) {
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - titleHeight, right, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // the next group's band pushes the pinned one up as it reaches it
        String next = tagAt(position + 1);
        if (next != null && !next.equals(tag) && first.getBottom() < top + titleHeight) {
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        paint.setColor(titleBgColor);
        c.drawRect(left, top, right, bottom, paint);
        paint.setColor(titleFontColor);
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        c.drawText(tag, left + paddingLeft, top + (titleHeight + bounds.height()) / 2f, paint);
    }
}
