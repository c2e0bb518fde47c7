package com.brarotro.AutoAllDiscounts.utils;

import android.util.Log;

/**
 * Writes the app's debug messages to logcat under one tag. log, debug and print are the same
 * debug-level line, info an info line and logError an error line. A null message is written as
 * "null".
 */
public class LogUtils {

    private static final String TAG = "AutoAllDiscounts";

    public static void log(String message) {
        debug(message);
    }

    public static void print(String message) {
        debug(message);
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
