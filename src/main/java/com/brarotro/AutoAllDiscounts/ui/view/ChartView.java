/*
 * Draws one bar per Histogram in equal-width slots across the padded width. setData copies the
 * entries and invalidates, and onDraw asks barHeight for each bar. barHeight scans for the maximum
 * and scales each bar against the height left after padding and two lines of text.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图：每个 Histogram 一根柱子，高度按数据中的最大值等比缩放，柱下写标签、柱上写数值。
 */
public class ChartView extends View {

    public static class Histogram {
        public double data;
        public String txt;

        public Histogram(double data, String txt) {
            this.data = data;
            this.txt = txt;
        }
    }

    private final List<Histogram> histograms = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#0085D0"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the chart until
     * setData is called again.
     */
    public void setData(List<Histogram> data) {
        histograms.clear();
        histograms.addAll(data);
        invalidate();
    }

    /** The height of bar i in pixels, for the view's present size. */
    public float barHeight(int i) {
        // max starts at 0, so when all data is zero or negative every bar is 0 high.
        double max = 0;
        for (Histogram h : histograms) {
            max = Math.max(max, h.data);
        }
        // For example, a view 200px high with 30px text and 10px padding top and bottom leaves
        // 120px, so data 5 against a maximum of 10 gives a 60px bar; negative room counts as 0.
        float room = getHeight() - 2 * textPaint.getTextSize() - getPaddingTop() - getPaddingBottom();
        return max <= 0 ? 0 : (float) (histograms.get(i).data / max * Math.max(0, room));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = histograms.size();
        if (n == 0) {
            return;
        }
        // For example, 300px of width and 3 bars give 100px slots centered at 50, 150 and 250,
        // each bar half a slot wide.
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / n;
        // Bars stand on a baseline one text size above the bottom padding, which leaves the label
        // line below them.
        float bottom = getHeight() - getPaddingBottom() - textPaint.getTextSize();
        for (int i = 0; i < n; i++) {
            float cx = getPaddingLeft() + slot * (i + 0.5f);
            float top = bottom - barHeight(i);
            canvas.drawRect(cx - slot / 4, top, cx + slot / 4, bottom, barPaint);
            canvas.drawText(histograms.get(i).txt == null ? "" : histograms.get(i).txt, cx,
                    getHeight() - getPaddingBottom() - 2, textPaint);
            // The value is printed from the double, so 5 shows as "5.0", 4px above the top of its
            // bar.
            canvas.drawText(String.valueOf(histograms.get(i).data), cx, top - 4, textPaint);
        }
    }
}
