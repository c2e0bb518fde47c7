/*
 * Shows a list of one-line texts one at a time, moving to the next every INTERVAL milliseconds
 * with a fade. Each startWithList call rebuilds the children from scratch, so the list can be
 * swapped at any time.
 */
package com.brarotro.AutoAllDiscounts.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 垂直滚动的跑马灯：依次翻动显示列表中的每一条文字。
 */
public class MarqueeView extends ViewFlipper {

    public static final int INTERVAL = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void startWithList(List<? extends CharSequence> texts) {
        // Stopping and clearing first makes a second call replace the lines rather than append to
        // them; a null list leaves the view empty and still.
        stopFlipping();
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (CharSequence text : texts) {
            TextView line = new TextView(getContext());
            line.setText(text);
            line.setSingleLine();
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setTextColor(Color.parseColor("#666666"));
            addView(line);
        }
        // With one line or none, no flip timer runs.
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
