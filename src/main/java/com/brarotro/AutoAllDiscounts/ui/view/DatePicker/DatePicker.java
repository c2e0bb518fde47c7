/*
 * The year-and-month picker sheet (mode YEAR_MONTH, 1, the one the app uses): two wheels, the
 * years of setRange and the twelve months, over a cancel and a confirm button at the bottom of
 * the screen. Confirm reports the year ("2024") and the two-digit month ("05") to the
 * OnYearMonthPickListener and closes the sheet; it opens on the last year of the range and the
 * current month.
 */
package com.brarotro.AutoAllDiscounts.ui.view.DatePicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Each show builds a new dialog and new wheels, and the fields keep the latest ones, which the
 * confirm handler reads.
 */
public class DatePicker {

    public static final int YEAR_MONTH = 1;

    public interface OnYearMonthPickListener {
        void onYearMonthPicked(String year, String month);
    }

    private final Activity activity;
    private int startYear;
    private int endYear;
    private OnYearMonthPickListener listener;
    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;

    /** mode: YEAR_MONTH, the only picker the app shows. */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        // The default range covers the last 20 years up to the current one, e.g. 2004 to 2024 when
        // the current year is 2024.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        startYear = year - 20;
        endYear = year;
    }

    /**
     * Bounds given in either order are sorted, so setRange(2025, 2020) gives 2020 to 2025; show
     * reads them, so call this before show.
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
    }

    public void setOnYearMonthPickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private TextView button(String text, int color, View.OnClickListener click) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        button.setOnClickListener(click);
        return button;
    }

    public void show() {
        yearPicker = new NumberPicker(activity);
        // The year wheel opens on the last year of the range, and with wrapping off it stops at
        // both ends instead of jumping from the last year to the first.
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        yearPicker.setValue(endYear);
        yearPicker.setWrapSelectorWheel(false);
        monthPicker = new NumberPicker(activity);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar.MONTH counts from 0, so the +1 gives the 1 to 12 values the wheel holds.
        monthPicker.setValue(Calendar.getInstance().get(Calendar.MONTH) + 1);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(button("取消", 0xFF666666, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        View space = new View(activity);
        // The weighted spacer takes the free width, pushing the first button to the left edge and
        // the second to the right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button("确定", 0xFFF2382E, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs; the wheels can still be read after
                // dismiss.
                dialog.dismiss();
                if (listener != null) {
                    // The month is zero-padded with ASCII digits whatever the device locale, so 5
                    // becomes "05"; the year is plain decimal.
                    listener.onYearMonthPicked(String.valueOf(yearPicker.getValue()),
                            String.format(Locale.ROOT, "%02d", monthPicker.getValue()));
                }
            }
        }));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(yearPicker, half);
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(half));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The button bar is added first, so it sits above the wheels.
        root.addView(bar);
        root.addView(wheels);

        dialog = new Dialog(activity);
        // Removing the title must come before setContentView, as Android rejects window features
        // requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity with full width and wrapped height makes the dialog a sheet along the
            // bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
