/*
 * The app's confirm dialog: an optional title, a message and two buttons, negative on the left
 * and positive on the right, built by CustomDialog.Builder. A button reports its tap to its
 * DialogInterface.OnClickListener with BUTTON_NEGATIVE or BUTTON_POSITIVE and does not close the
 * dialog itself; the listeners do that. setBackground gives the positive button a background.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each call to create builds a new dialog and views from the values set so far.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private Drawable background;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource id is resolved to text at once through context.getString, so an unknown id
         * throws here rather than when the dialog is created.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        /**
         * A null text leaves the button out of the dialog, because create skips it; a null
         * listener keeps the button but makes taps do nothing.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** The background of the positive button. */
        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        /**
         * Converts dp to whole pixels, truncating: on a density of 2.75, dp(12) is 33.
         */
        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        /**
         * The click handler passes the dialog being built and which to the listener, so one
         * listener can serve both buttons by checking which.
         */
        private TextView button(final CustomDialog dialog, String text, final DialogInterface.OnClickListener listener,
                                final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setPadding(0, dp(12), 0, dp(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            return button;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            // This has to come before setContentView, because Android throws once content has been
            // added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            // The white frame's 8 dp corners show only because the window background is made
            // transparent below.
            frame.setCornerRadius(dp(8));
            root.setBackground(frame);
            root.setMinimumWidth(dp(280));

            // Without a title the message's 24 dp top padding still keeps the text off the frame's
            // edge.
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(0xFF333333);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(dp(20), dp(20), dp(20), 0);
                root.addView(titleView);
            }
            TextView messageView = new TextView(context);
            // The message view is added even when the message is null, showing an empty padded
            // block.
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setTextColor(0xFF666666);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(dp(20), dp(24), dp(20), dp(24));
            root.addView(messageView);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Width 0 with weight 1 splits the row evenly between two buttons, and gives a single
            // button the full width.
            LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            if (negativeText != null) {
                TextView negative = button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
                negative.setTextColor(0xFF666666);
                buttons.addView(negative, weight);
            }
            if (positiveText != null) {
                TextView positive = button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
                // With a background the text turns white to stand out on it; without one it stays
                // red on the white frame.
                if (background != null) {
                    positive.setBackground(background);
                    positive.setTextColor(Color.WHITE);
                } else {
                    positive.setTextColor(0xFFF2382E);
                }
                // A copy of the params is used, so each button has its own LayoutParams object.
                buttons.addView(positive, new LinearLayout.LayoutParams(weight));
            }
            // If neither button was set, this row is added empty.
            root.addView(buttons);

            dialog.setContentView(root);
            // The default window background would show behind the rounded corners, so it is
            // replaced with a transparent one.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
