/*
 * Makes the activity's status bar translucent and tints it, and the navigation bar, through
 * SystemBarTintManager.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class StatusBarUtils {

    public static void applyStatusBarColor(Activity activity, int statusBarColor) {
        // The translucent flag lets the window draw under the status bar, where the tint view
        // shows its color.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);

        tintManager.setStatusBarTintColor(statusBarColor);
    }

}
