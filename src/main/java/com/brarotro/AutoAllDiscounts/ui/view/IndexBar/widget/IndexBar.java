/*
 * The letter strip beside an indexed list. It is given one letter per list row (setLetters and
 * its other names), shows each letter once in that order, one equal slot each, and reports the
 * letter under the finger, with its slot index, to the onIndexPressedListener whenever the finger
 * lands on another slot. While the finger is down the hint TextView, if one is set, shows that
 * letter. As the list scrolls, setCurrentPosition (and its other names) takes the first visible
 * row and highlights that row's letter. setNeedRealIndex(false) (or setIndexMode(false)) shows
 * the whole alphabet A-Z and "#" instead of only the given letters.
 */
package com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class IndexBar extends View {

    public interface onIndexPressedListener {
        void onIndexPressed(int index, String text);
    }

    private static final List<String> ALPHABET = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFFF2382E;
    private static final int COLOR_PRESSED_BG = 0x39000000;

    /** The letter of each list row, as given. */
    private final List<String> rowLetters = new ArrayList<>();
    /** The letters drawn, top to bottom. */
    private final List<String> indexes = new ArrayList<>();
    private boolean needRealIndex = true;
    private boolean hintEnabled = true;
    private boolean touchEnabled = true;
    private TextView hintTextView;
    private onIndexPressedListener listener;
    private String selectedLetter;
    private int pressedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        buildIndexes();
    }

    public void setmOnIndexPressedListener(onIndexPressedListener listener) {
        this.listener = listener;
    }

    // ---- letters ----

    public void setLetters(List<String> letters) {
        rowLetters.clear();
        if (letters != null) {
            rowLetters.addAll(letters);
        }
        buildIndexes();
        invalidate();
    }

    public void setIndexLetters(List<String> letters) {
        setLetters(letters);
    }

    public void setIndexList(List<String> letters) {
        setLetters(letters);
    }

    public void setIndexDatas(List<String> letters) {
        setLetters(letters);
    }

    public void setIndexData(List<String> letters) {
        setLetters(letters);
    }

    public void setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        buildIndexes();
        invalidate();
    }

    public void setIndexMode(boolean needRealIndex) {
        setNeedRealIndex(needRealIndex);
    }

    private void buildIndexes() {
        indexes.clear();
        if (needRealIndex) {
            LinkedHashSet<String> distinct = new LinkedHashSet<>();
            for (String letter : rowLetters) {
                if (letter != null && !letter.isEmpty()) {
                    distinct.add(letter);
                }
            }
            indexes.addAll(distinct);
        } else {
            indexes.addAll(ALPHABET);
        }
        requestLayout();
    }

    // ---- the highlighted letter ----

    /** Highlights the letter of list row position; a position outside the rows clears it. */
    public void setCurrentPosition(int position) {
        String letter = position >= 0 && position < rowLetters.size() ? rowLetters.get(position) : null;
        if (letter == null ? selectedLetter != null : !letter.equals(selectedLetter)) {
            selectedLetter = letter;
            invalidate();
        }
    }

    public void setSelectedPosition(int position) {
        setCurrentPosition(position);
    }

    public void setSelectedIndex(int position) {
        setCurrentPosition(position);
    }

    public void setFirstVisiblePosition(int position) {
        setCurrentPosition(position);
    }

    // ---- the hint ----

    public void setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
    }

    public void setPressedShowTextView(TextView hintTextView) {
        setHintTextView(hintTextView);
    }

    public void setHintView(TextView hintTextView) {
        setHintTextView(hintTextView);
    }

    /** false: the hint TextView is never shown. */
    public void setHintEnabled(boolean enabled) {
        hintEnabled = enabled;
    }

    /** false: the strip is not shaded while the finger is on it. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    // ---- drawing and touch ----

    private float slotHeight() {
        int content = getHeight() - getPaddingTop() - getPaddingBottom();
        return indexes.isEmpty() ? 0 : (float) content / indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressedIndex >= 0 && touchEnabled) {
            canvas.drawColor(COLOR_PRESSED_BG);
        }
        float slot = slotHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = (slot - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < indexes.size(); i++) {
            String letter = indexes.get(i);
            paint.setColor(letter.equals(selectedLetter) || i == pressedIndex ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawText(letter, x, getPaddingTop() + slot * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float slot = slotHeight();
                int index = slot <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / slot);
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                if (index != pressedIndex) {
                    pressedIndex = index;
                    String letter = indexes.get(index);
                    if (hintTextView != null && hintEnabled) {
                        hintTextView.setText(letter);
                        hintTextView.setVisibility(VISIBLE);
                    }
                    if (listener != null) {
                        listener.onIndexPressed(index, letter);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                if (hintTextView != null) {
                    hintTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
