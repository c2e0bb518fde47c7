package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

/**
 * Asks whether the soft keyboard is up over a screen, and puts it away.
 */
public class SoftKeyboardUtils {

    public static boolean isSoftShowing(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets insets = decorView.getRootWindowInsets();
            return insets != null && insets.isVisible(WindowInsets.Type.ime());
        }
        // Before Android 11: the keyboard shortens the visible part of the window; more than a
        // quarter of the window hidden at the bottom is taken as the keyboard, less as the
        // navigation bar.
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int height = decorView.getRootView().getHeight();
        return height > 0 && height - visible.bottom > height / 4;
    }

    public static boolean isSoftKeyboardShown(Activity activity) {
        return isSoftShowing(activity);
    }

    /** Hides the keyboard of the focused view, or of the window when nothing has focus. */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
