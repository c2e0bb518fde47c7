/*
 * Shows a count as white 10sp text on a red, rounded pill, and hides itself unless the count is
 * positive. The count lives only in the text, which getBadgeCount parses back. setTargetView moves
 * the badge into a FrameLayout together with its target, where the gravity and margin setters
 * place it on top.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 角标：显示数量的小红点。setTargetView 把目标 view 包进一个 FrameLayout，角标叠在它上面；
 * 数量为 0 时隐藏。
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setPadding(dip2Px(4), 0, dip2Px(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip2Px(8));
        background.setColor(Color.parseColor("#EC3035"));
        setBackground(background);
        // Unless FrameLayout params are already present, wrap-content params at top-right are set,
        // so that setBadgeGravity and setBadgeMargin can cast them.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        }
        // Starting at 0 leaves the badge gone until a positive count is set.
        setBadgeCount(0);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Negative counts hide the badge too, though its text still holds them.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public int getBadgeCount() {
        CharSequence text = getText();
        try {
            // Text that does not parse as an integer reads back as 0.
            return Integer.parseInt(text.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setBadgeGravity(int gravity) {
        // These setters rely on the params being FrameLayout.LayoutParams, as the constructor sets
        // them.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** 边距以 dp 计 */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip2Px(left), dip2Px(top), dip2Px(right), dip2Px(bottom));
        setLayoutParams(params);
    }

    public void setTargetView(View target) {
        // Detaches from any former parent first, so the badge can move to a new target; a null
        // target leaves it detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // A target that already sits in a FrameLayout just gets the badge as that parent's last
        // child, drawn over it.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // Otherwise the target is swapped, at the same index, for a new FrameLayout that takes
            // over the target's layout params, so the parent lays out the wrapper where the target
            // was; the target then fills the wrapper. A target with no parent gets no badge.
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.setLayoutParams(targetParams);
            target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index);
            container.addView(target);
            container.addView(this);
        }
    }

    private int dip2Px(float dip) {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
