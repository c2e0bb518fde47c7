/*
 * Sets dark or light status-bar icons by flipping only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the
 * window's decor view, leaving every other visibility flag as it was. Each two-argument method
 * simply calls setStatusBarLightMode. The three-argument ones go through setStatusBar, which may
 * first call StatusBarUtil.setTransparent. Both calls only add or clear their own bits in the same
 * visibility flags, so neither undoes the other.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;
import android.view.View;

/**
 * The status bar's icon and text colour. The screens call one operation under many names, all
 * (boolean, Activity): true gives dark icons and text for a light bar, false light ones for a dark
 * bar or picture. setStatusBar and its other three-argument names first let the content run under
 * a transparent bar (StatusBarUtil.setTransparent) unless fitsStatusBar is true, then set the
 * icons.
 * (The *_ViewBinding classes use butterknife.internal.Utils, not this class.)
 */
public class Utils {

    /**
     * The system honours the light-status-bar flag only from Android 6.0 (API 23); on older
     * versions the bit is stored but has no visible effect.
     */
    public static void setStatusBarLightMode(boolean dark, Activity activity) {
        // A null activity or a missing window is a silent no-op rather than a crash.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The flags are read, changed and written back because writing only the light bit would
        // drop the LAYOUT_FULLSCREEN and LAYOUT_STABLE bits that StatusBarUtil.setTransparent set,
        // and the content would move back below the bar.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setStatusBar(Activity activity, boolean fitsStatusBar, boolean dark) {
        // With fitsStatusBar true, the bar's colour and the content's position stay as they are
        // and only the icons change. For example, (activity, true, true) after
        // StatusBarUtil.setColor(activity, Color.WHITE) keeps the white bar and makes its icons
        // dark.
        if (!fitsStatusBar) {
            StatusBarUtil.setTransparent(activity);
        }
        setStatusBarLightMode(dark, activity);
    }

    public static void setStatusBarStyle(Activity activity, boolean fitsStatusBar, boolean dark) {
        setStatusBar(activity, fitsStatusBar, dark);
    }

    public static void initStatusBar(Activity activity, boolean fitsStatusBar, boolean dark) {
        setStatusBar(activity, fitsStatusBar, dark);
    }

    public static void setSystemUiFlags(Activity activity, boolean fitsStatusBar, boolean dark) {
        setStatusBar(activity, fitsStatusBar, dark);
    }

    public static void setStatusBarMode(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setStatusBarDarkIcons(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setDarkStatusBarIcons(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setDarkStatusBarText(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setStatusBarDarkText(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setStatusBarTextDark(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setStatusTextColor(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setLightStatusBar(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setStatusBarLight(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setLightMode(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    /**
     * Like the other aliases, this only changes the icon colour; no full-screen or translucency
     * setting is touched.
     */
    public static void setFullScreen(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setTranslucent(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setWindowFlag(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void initSystemBar(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }

    public static void setup(boolean dark, Activity activity) {
        setStatusBarLightMode(dark, activity);
    }
}
