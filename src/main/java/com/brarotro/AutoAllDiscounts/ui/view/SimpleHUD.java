/*
 * A short notice in the middle of the screen: showInfoMessage shows the message in a dark box
 * and closes it by itself after two seconds; dismiss closes it earlier. One notice at a time.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * All state is static, so the whole app shows one notice at a time, and a new message replaces the
 * one on screen.
 */
public class SimpleHUD {

    private static final long SHOW_MILLIS = 2000;
    /**
     * The handler is bound to the main looper, so the timed close always runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is cleared by dismiss, so it points to a dialog only between a show and the matching
     * close.
     */
    private static Dialog dialog;

    private static final Runnable close = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static void showInfoMessage(Context context, String msg) {
        // The previous notice is closed first, and this also cancels its pending close. Without
        // that, the old timer would shut the new notice before its two seconds were up.
        dismiss();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(0xCC000000);
        frame.setCornerRadius(pad / 2f);
        text.setBackground(frame);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(text);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // A dim amount of 0 leaves the screen behind the notice undimmed.
            dialog.getWindow().setDimAmount(0f);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The same runnable is always posted, and dismiss removes it first, so at most one close
        // is ever pending.
        handler.postDelayed(close, SHOW_MILLIS);
    }

    public static void dismiss() {
        // The pending close is cancelled even when no dialog exists, so a later close cannot fire
        // against a newer notice.
        handler.removeCallbacks(close);
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
            dialog = null;
        }
    }
}
