/*
 * The "get SMS code" button. start (or startCountDown) counts 60 seconds down on the button,
 * "59s", "58s", ..., and at the end puts back the label it had and reports finished again.
 * From its first tick until the end isFinish() is false, which the screens read to ignore
 * repeated taps. cancel stops the count and leaves label and state to the caller (setText,
 * setFinish); reset stops it and puts the label back at once.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

public class CountDownButton extends Button {
    private static final long TOTAL_MILLIS = 60_000;
    private static final long TICK_MILLIS = 1_000;

    private CountDownTimer timer;
    private boolean finish = true;
    private CharSequence label;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        if (timer == null) {
            label = getText();
        }
        cancel();
        timer = new CountDownTimer(TOTAL_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Running from the first tick on: a caller that starts the count and then asks
                // isFinish() in the same step (the code-login page) still sends its request.
                finish = false;
                // rounded up, so the count shows 60s first and 1s last
                setText((millisUntilFinished + TICK_MILLIS - 1) / TICK_MILLIS + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(label);
                finish = true;
            }
        };
        timer.start();
    }

    public void startCountDown() {
        start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void reset() {
        cancel();
        if (label != null) {
            setText(label);
        }
        finish = true;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isFinished() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
