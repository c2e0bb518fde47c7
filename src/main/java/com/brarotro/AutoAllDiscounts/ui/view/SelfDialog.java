/*
 * A one-button notice: a message and a "yes" button whose text and listener the caller gives
 * (setYesOnclickListener). The button reports its tap and leaves closing to the listener.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The whole layout is built in the constructor, so the message, button text and listener can be
 * set at any time after construction.
 */
public class SelfDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    private final TextView messageView;
    private final TextView yesView;
    /**
     * Stays null until setYesOnclickListener is called, and taps made before then do nothing.
     */
    private onYesOnclickListener yesListener;

    public SelfDialog(Context context) {
        super(context);
        // A window feature has to be requested before setContentView adds content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not close it. The back key is left at Dialog's default.
        setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        frame.setCornerRadius(dp(8));
        root.setBackground(frame);
        root.setMinimumWidth(dp(260));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(0xFF333333);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(dp(20), dp(24), dp(20), dp(24));
        root.addView(messageView);

        yesView = new TextView(context);
        yesView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        yesView.setTextColor(0xFFF2382E);
        yesView.setGravity(Gravity.CENTER);
        yesView.setPadding(0, dp(12), 0, dp(12));
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the button be tapped before any listener is set.
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        root.addView(yesView);

        setContentView(root);
        if (getWindow() != null) {
            // The window background is made transparent so that only the rounded white frame
            // shows, not the window's default rectangle behind its corners.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(float value) {
        // Converts dp using the dialog context's density. At density 3, dp(8) is 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        // A null text keeps whatever the button already shows. On a new dialog that is no text at
        // all, though the listener is still replaced.
        if (text != null) {
            yesView.setText(text);
        }
        yesListener = listener;
    }
}
