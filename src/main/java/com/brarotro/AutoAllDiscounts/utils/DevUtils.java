/*
 * Returns the screen width in the display's natural orientation and keeps it in a static field.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

public class DevUtils {
    static int screenWidth;
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        int ro = manager.getDefaultDisplay().getOrientation();
        // When the display is rotated 90 or 270 degrees, the metrics swap width and height, so the
        // height is taken instead. A 1080×1920 phone in landscape reports 1920×1080 and still
        // returns 1080.
        if (Surface.ROTATION_90 != ro && Surface.ROTATION_270 != ro) {
            screenWidth = dm.widthPixels;
        } else {
            screenWidth = dm.heightPixels;
        }
        return screenWidth;
    }
}
