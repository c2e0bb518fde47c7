/*
 * A vertical A–Z index strip, with "#" first, that reports the letter under the user's finger. The
 * view's height is split into equal slots, one per entry, and each letter is drawn centred in its
 * slot. Touch down and move map the y position to a slot. The listener is notified only when the
 * slot changes, and lifting the finger resets that tracking.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarotro.AutoAllDiscounts.utils.UIUtils;

/**
 * Describe:快速索引条
 */
public class QuickIndexBar extends View {

    /**
     * 27 entries. The order decides the slot index, so "#" is always the top slot.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Height of one slot. It is set in onMeasure and stays 0 until the first measure.
     */
    private float itemHeight;
    private int width;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnLetterUpdateListener listener;
    /**
     * The slot reported last in the current gesture. -1 means none, so the first touch always
     * reports.
     */
    private int lastIndex = -1;
    /**
     * Written by handleTouch even when the touch is outside the strip, so it can hold values below
     * 0 or above 26.
     */
    private int currentIndex;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end up here. The paint colour and the 10dp text size are set once.
     */
    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#6f6f6f"));
        paint.setTextSize(UIUtils.dp2px(10f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for onDraw, which centres each letter horizontally around half this width.
        width = getMeasuredWidth();
        // 获取总高度
        float totalHeight = getMeasuredHeight();
        // 计算每个item的高度
        itemHeight = (totalHeight * 1f) / LETTERS.length;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For each slot, x centres the text width. y puts the baseline at the slot's middle plus
        // half the text height. For example, with a 20px slot and a 7px-high glyph, slot 2 gets a
        // baseline at 10 + 3.5 + 40 = 53.5.
        for (int i = 0; i < LETTERS.length; i++) {
            String text = LETTERS[i];
            // 获取文字的宽度
            float textWidth = paint.measureText(text);
            // 计算文字的坐标
            float x = width * 0.5f - textWidth * 0.5f;
            // 获取要显示字母的矩形
            Rect bounds = new Rect();
            // The measured bounds depend on each letter, so the vertical centring differs slightly
            // from one glyph to another.
            paint.getTextBounds(text, 0, text.length(), bounds);
            // 文字显示到矩形的中心
            float y = itemHeight * 0.5f + bounds.height() * 0.5f + i * itemHeight;
            // 更改画笔的大小
            paint.setTextSize(UIUtils.dp2px(10f));
            canvas.drawText(text, x, y, paint);
        }
    }

    /**
     * Down and move share one path: report if the slot changed, then remember it. Up clears the
     * memory, so touching the same letter again reports it again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouch(event, lastIndex);
                lastIndex = currentIndex;
                break;

            case MotionEvent.ACTION_MOVE:
                handleTouch(event, lastIndex);
                lastIndex = currentIndex;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastIndex = -1;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps receiving the rest of the gesture even after the finger leaves the
        // strip.
        return true;
    }

    /**
     * 根据触摸位置隐式索引字母,通过listener调用回调方法
     *
     * @param event     当前触摸事件
     * @param lastIndex 最后一个索引
     */
    private void handleTouch(MotionEvent event, int lastIndex) {
        // Divides the touch y by the slot height. For example, y = 45 with 20px slots gives slot
        // 2, which is "B".
        currentIndex = (int) (event.getY() / itemHeight);
        // Touches above or below the strip give an out-of-range index and report nothing.
        if (currentIndex != lastIndex && currentIndex >= 0 && currentIndex < LETTERS.length) {
            String letter = LETTERS[currentIndex];
            if (listener != null) {
                listener.onLetterSelected(letter);
            }
        }
    }

    /**
     * 设置接口回调的方法
     */
    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * 获取接口回调的方法
     */
    public OnLetterUpdateListener getOnLetterUpdateListener() {
        return listener;
    }

    /**
     * Receives the selected entry from LETTERS, one call per slot change.
     */
    public interface OnLetterUpdateListener {
        void onLetterSelected(String letter);
    }
}
