/*
 * Group headers over a list that the caller groups: the callback names the group of each
 * position (getGroupId) and its title (getGroupTitle, or getSectionName). A title band sits above
 * the first row of each run of equal group ids, and the band of the top group stays pinned at the
 * top of the list, pushed up by the next one. Only positions below data.size() are grouped.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Three overrides split the work. getItemOffsets opens a gap of titleHeight above each row that
 * starts a group. onDraw paints that row's band into the gap beneath the rows. onDrawOver then
 * paints the pinned band last, so it lies over the rows that scroll under it.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        String getGroupId(int position);

        /**
         * A callback that implements only getGroupId still gets bands, but their text is the empty
         * string from getSectionName.
         */
        default String getGroupTitle(int position) {
            return getSectionName(position);
        }

        default String getSectionName(int position) {
            return "";
        }
    }

    /**
     * Only data.size() is used, and it is read again on every groupId call, so rows added to this
     * list later are grouped without rebuilding the decoration.
     */
    private final List<?> data;
    private final DecorationCallback callback;
    /**
     * One paint serves both the band background and the text, so drawTitle sets the colour before
     * each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final int titleHeight;
    private final int paddingLeft;
    private final int textColor;
    private static final int BACKGROUND = 0xFFF5F5F5;

    public SectionDecoration(List<?> data, Context context, DecorationCallback callback) {
        this(0xFF333333, data, context, callback);
    }

    /** textColor: the colour of the titles. */
    public SectionDecoration(int textColor, List<?> data, Context context, DecorationCallback callback) {
        this.textColor = textColor;
        this.data = data;
        this.callback = callback;
        // With a display density of 2, the 32 dp band is 64 px high.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                context.getResources().getDisplayMetrics());
        paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    private String groupId(int position) {
        // A null id means "no group". It is returned for the -1 that getChildAdapterPosition gives
        // a view with no adapter position, and for rows at or past the end of data.
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return callback.getGroupId(position);
    }

    private boolean startsGroup(int position) {
        String id = groupId(position);
        // With ids A, A, B, positions 0 and 2 start groups and position 1 does not. A row whose
        // previous id is null also starts a group, but a row whose own id is null never does.
        return id != null && (position == 0 || !id.equals(groupId(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top offset is set, and onDraw paints into exactly this gap.
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                // The band spans from titleHeight above the child's top to the child's top, which
                // is the gap opened by getItemOffsets.
                drawTitle(c, left, child.getTop() - titleHeight, right, callback.getGroupTitle(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String id = groupId(position);
        if (id == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The band is pushed up only when the row after the first one starts a different group.
        // With titleHeight 64, no padding and the first row's bottom at 40, top becomes -24. The
        // band then ends at 40, exactly where onDraw starts the next group's band.
        String next = groupId(position + 1);
        if (next != null && !next.equals(id) && first.getBottom() < top + titleHeight) {
            top = first.getBottom() - titleHeight;
        }
        // The title comes from the first visible row's position, so it names that row's group even
        // when that row is not the group's first.
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                callback.getGroupTitle(position));
    }

    private void drawTitle(Canvas c, int left, int top, int right, String title) {
        paint.setColor(BACKGROUND);
        // The background is drawn even for a null title, so the pinned band still hides the rows
        // under it.
        c.drawRect(left, top, right, top + titleHeight, paint);
        if (title == null) {
            return;
        }
        paint.setColor(textColor);
        paint.getTextBounds(title, 0, title.length(), bounds);
        // This sets the baseline of the text. With a 64 px band and text bounds 20 px high, the
        // baseline is at top + 42, which centres the text in the band.
        c.drawText(title, left + paddingLeft, top + (titleHeight + bounds.height()) / 2f, paint);
    }
}
