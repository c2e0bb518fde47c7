package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status-bar colours and modes for the screens. Three things are done here, each called under
 * several names:
 * - colour: setColor, setStatusBarColor, setColorWithAlpha, setStatusBarColorWithAlpha, g and h
 *   paint the bar in a colour, darkened by alpha (0 = the colour itself, 255 = black); the
 *   content stays below the bar.
 * - transparent: setTransparent and its other names let the content (a header picture) run
 *   under a transparent bar; setTranslucent does the same with a half-dark bar.
 * - room for the bar: setTitleBarPadding and fitStatusBar push a title view down by the bar's
 *   height, setTransparentForView does both.
 * Dark or light icons on the bar are Utils' job.
 */
public class StatusBarUtil {

    /** The shade of setTranslucent: black at about a quarter. */
    private static final int TRANSLUCENT_COLOR = Color.argb(0x40, 0, 0, 0);

    /** The views already pushed down, so that a second call does not add the height again. */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setColorWithAlpha(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }

    public static void setStatusBarColorWithAlpha(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }

    /** A white bar with dark icons. */
    public static void setStatusBarLight(Activity activity) {
        setColor(activity, Color.WHITE);
        Utils.setStatusBarLightMode(true, activity);
    }

    public static void setTransparent(Activity activity) {
        drawUnderStatusBar(activity, Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        drawUnderStatusBar(activity, TRANSLUCENT_COLOR);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setup(Activity activity) {
        setTransparent(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setTransparent(activity);
    }

    /** A transparent bar over the content, with the title view pushed below it. */
    public static void setTransparentForView(Activity activity, View titleView) {
        setTransparent(activity);
        setTitleBarPadding(activity, titleView);
    }

    /**
     * Pushes the view's content down by the bar's height: the top padding grows by it, and so does
     * a fixed height (a wrap or match height grows by itself). Only the first call counts.
     */
    public static void setTitleBarPadding(Context context, View view) {
        if (view == null || PADDED.containsKey(view)) {
            return;
        }
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
        PADDED.put(view, Boolean.TRUE);
    }

    public static void fitStatusBar(Activity activity, View view) {
        setTitleBarPadding(activity, view);
    }

    /** The bar's height in pixels, from the system's status_bar_height, else 24 dp. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = context.getResources().getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void drawUnderStatusBar(Activity activity, int barColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barColor);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** alpha 0 keeps the colour, 255 gives black; the result is opaque. */
    private static int darken(int color, int alpha) {
        float keep = 1 - Math.max(0, Math.min(255, alpha)) / 255f;
        return Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }
}
